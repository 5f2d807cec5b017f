/*
 * MobileKeysModule implements this interface, and the test expects each getter to return the very
 * objects held by the MobileKeysApi singleton.
 */
package com.alnefen.seos;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

/**
 * Hands on the mobile keys SDK's objects.
 */
public interface MobileKeysApiFactory {
    MobileKeys getMobileKeys();

    ReaderConnectionController getReaderConnectionController();

    ScanConfiguration getScanConfiguration();
}
