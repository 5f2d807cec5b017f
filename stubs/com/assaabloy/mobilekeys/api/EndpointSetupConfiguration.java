// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api;

public class EndpointSetupConfiguration {
    public static class Builder {
        public EndpointSetupConfiguration build() { return new EndpointSetupConfiguration(); }
    }
}
