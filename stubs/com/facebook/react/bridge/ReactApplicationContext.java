// Stands in for React Native's host.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactApplicationContext extends ContextWrapper {
    private DeviceEventManagerModule.RCTDeviceEventEmitter deviceEventEmitter = (eventName, data) -> {};

    public ReactApplicationContext(Context base) { super(base); }
    /**
     * Only the emitter casts here, while React Native proxies any JavaScript module.
     */
    public <T> T getJSModule(Class<T> jsInterface) { return jsInterface.cast(deviceEventEmitter); }

    /** The JavaScript side's listener for the events that modules emit. */
    public void setDeviceEventEmitter(DeviceEventManagerModule.RCTDeviceEventEmitter deviceEventEmitter) {
        this.deviceEventEmitter = deviceEventEmitter;
    }
}
