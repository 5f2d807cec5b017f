/*
 * Runs one screen's calls in the order the module needs and prints each call before the answers it
 * draws. initMobileKey comes before the server issues key 1001, and updateEndpointSetup brings
 * that key down before getKeysFromSeos lists it. openReader runs while a reader is in reach and
 * the scan is on, so there is a door to open.
 */
package com.alnefen;

import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ble.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a screen of the app does with the module, with every answer printed. Run it with
 * mvn -B -q test -Dtest=MobileKeysExample
 */
@RunWith(RobolectricTestRunner.class)
public class MobileKeysExample {

    @Test
    public void screen() {
        JavaScript js = new JavaScript();
        MobileKeysModule keys = js.mobileKeysModule;
        call("cacheEndpointId", () -> keys.cacheEndpointId(js));
        call("initMobileKey(\"EXAMPLE-INVITE-2026\")", () -> keys.initMobileKey("EXAMPLE-INVITE-2026", js));
        call("isEndpointSetupComplete", () -> keys.isEndpointSetupComplete(js));

        System.out.println("(the server issues key 1001)");
        // Plays the server through the SDK singleton, the same one the module works on.
        MobileKeysApi.getInstance().getMobileKeys().issueKey("1001", "Room 1001");
        call("updateEndpointSetup", () -> keys.updateEndpointSetup(js));
        call("getKeysFromSeos", () -> keys.getKeysFromSeos(js));

        System.out.println("(a reader whose lock answers open comes in reach)");
        MobileKeysApi.getInstance().getReaderConnectionController().bringIntoReach(new Reader(new byte[] {0, 1}));
        call("startScanner", () -> keys.startScanner("token"));
        call("isScanning", () -> keys.isScanning(js));
        call("openReader", () -> keys.openReader());
        call("stopScanner", () -> keys.stopScanner());

        call("usePromise(\"hi\")", () -> keys.usePromise("hi", js));
        call("useCallback(2, 3)", () -> keys.useCallback(2, 3, js));
        // One more setup check follows, to show the state after unregistering.
        call("unregisterEndpoint", () -> keys.unregisterEndpoint());
        call("isEndpointSetupComplete", () -> keys.isEndpointSetupComplete(js));
    }

    private static void call(String method, Runnable call) {
        System.out.println("JS -> MobileKeysModule." + method);
        call.run();
    }
}
