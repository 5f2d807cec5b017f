// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

public class MobileKeysApi {
    private static MobileKeysApi instance;
    private final MobileKeys mobileKeys = new MobileKeys();
    private final ReaderConnectionController readerConnectionController = new ReaderConnectionController();
    private boolean initialized;

    public static synchronized MobileKeysApi getInstance() {
        if (instance == null) {
            instance = new MobileKeysApi();
        }
        return instance;
    }

    public boolean isInitialized() { return initialized; }

    public void initialize(Context context, ApiConfiguration apiConfiguration, ScanConfiguration scanConfiguration) {
        readerConnectionController.initialize(context, scanConfiguration);
        initialized = true;
    }

    public MobileKeys getMobileKeys() { return mobileKeys; }

    public ReaderConnectionController getReaderConnectionController() {
        return readerConnectionController;
    }
}
