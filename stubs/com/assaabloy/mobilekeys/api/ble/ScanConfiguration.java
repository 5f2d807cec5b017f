// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api.ble;

public class ScanConfiguration {
    public static class Builder {
        public Builder(OpeningTrigger[] openingTriggers, int lockServiceCode) {}

        public ScanConfiguration build() { return new ScanConfiguration(); }
    }
}
