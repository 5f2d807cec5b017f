// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeysApi;

public class ReaderConnectionCallback {
    private ReaderConnectionListener listener;

    public ReaderConnectionCallback(Context context) {}

    public void registerReceiver(ReaderConnectionListener listener) {
        this.listener = listener;
        MobileKeysApi.getInstance().getReaderConnectionController().receivers.add(listener);
    }

    public void unregisterReceiver() {
        MobileKeysApi.getInstance().getReaderConnectionController().receivers.remove(listener);
    }
}
