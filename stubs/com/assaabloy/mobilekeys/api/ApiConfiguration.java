// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api;

public class ApiConfiguration {
    public static class Builder {
        public Builder setApplicationId(String applicationId) { return this; }

        public Builder setApplicationDescription(String applicationDescription) { return this; }

        public ApiConfiguration build() { return new ApiConfiguration(); }
    }
}
