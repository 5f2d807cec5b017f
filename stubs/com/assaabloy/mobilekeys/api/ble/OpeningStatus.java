// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningStatus {
    SUCCESS
}
