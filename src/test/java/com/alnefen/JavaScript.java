/*
 * Must be built inside a Robolectric test whose application is MainApplication, because the
 * constructor casts that application to ReactApplication. It registers itself as the event emitter
 * before it fetches the module. From then on, anything the module emits lands in answers,
 * alongside resolved values, rejection strings and callback arguments.
 */
package com.alnefen;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's JavaScript side, for the tests and the example: finds the module through the host and
 * keeps, in order, what it resolves, rejects, calls back and emits.
 */
class JavaScript implements Promise, Callback, DeviceEventManagerModule.RCTDeviceEventEmitter {
    final List<Object> answers = new ArrayList<>();
    final MobileKeysModule mobileKeysModule;

    JavaScript() {
        ReactApplication application = (ReactApplication) RuntimeEnvironment.getApplication();
        ReactInstanceManager host = application.getReactNativeHost().getReactInstanceManager();
        host.getCurrentReactContext().setDeviceEventEmitter(this);
        mobileKeysModule = (MobileKeysModule) host.getNativeModule("MobileKeysModule");
    }

    /**
     * Throws IndexOutOfBoundsException while nothing has answered yet.
     */
    Object lastAnswer() {
        return answers.get(answers.size() - 1);
    }

    private void answer(Object answer) {
        answers.add(answer);
        System.out.println("JS <- " + answer);
    }

    @Override
    public void resolve(Object value) {
        answer(value);
    }

    @Override
    public void reject(String code, String message) {
        // For example, code ERROR with message MobileKeysApi IS NULL gives "ERROR / MobileKeysApi
        // IS NULL".
        answer(code + " / " + message);
    }

    @Override
    public void invoke(Object... args) {
        // Keeps only the first argument, such as 5 from useCallback(2, 3).
        answer(args[0]);
    }

    @Override
    public void emit(String eventName, Object data) {
        answer(eventName + " " + data);
    }
}
