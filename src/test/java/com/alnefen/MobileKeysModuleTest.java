/*
 * Checks MobileKeysModule against the in-memory SDK, reading its replies through JavaScript's
 * answers. Each test starts from a fresh SDK singleton and then drives one area: setup and
 * teardown, key download, the scanner and its notification, door-result events, or the two sample
 * methods. Each check reads lastAnswer right after the call it tests.
 */
package com.alnefen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.alnefen.seos.MobileKeysApiFactory;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MobileKeysModuleTest {
    /**
     * Setup must accept this code but reject the three-group and space-separated codes tried
     * below.
     */
    private static final String CODE = "ABCD-EFGH-IJKL-MNOP";
    private JavaScript js;
    private MobileKeysModule module;

    @Before
    public void start() throws Exception {
        // Robolectric keeps static state between tests; a new process would have a new SDK.
        Field instance = MobileKeysApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target is null. The next getInstance then builds a
        // MobileKeysApi with no endpoint, keys or readers.
        instance.set(null, null);
        js = new JavaScript();
        module = js.mobileKeysModule;
    }

    private ReaderConnectionController readers() {
        return MobileKeysApi.getInstance().getReaderConnectionController();
    }

    private void openReader(byte[] statusPayload) {
        // Plays a tap: every registered listener hears the reader open and then close with this
        // payload, without any call into the module.
        readers().openReader(new Reader(statusPayload), OpeningType.APPLICATION_SPECIFIC);
    }

    @Test
    public void cacheEndpointIdInitializesOnce() {
        module.cacheEndpointId(js);
        assertEquals(Map.of("status", "success", "message", "cacheEndpointId 成功"), js.lastAnswer());
        module.initMobileKey(CODE, js);
        module.cacheEndpointId(js);
        // After setup the reply adds endpointId 1, the first seosId the fresh SDK numbers.
        assertEquals(Map.of("status", "success", "message", "已經初始化，所以不需要再做", "endpointId", "1"),
                js.lastAnswer());
    }

    @Test
    public void initMobileKeySetsTheEndpointUp() {
        module.isEndpointSetupComplete(js);
        module.initMobileKey("ABCD-EFGH-IJKL", js);
        module.initMobileKey("ABCD EFGH IJKL MNOP", js);
        module.isEndpointSetupComplete(js);
        assertEquals("isEndpointSetupComplete:false!!!!!", js.lastAnswer());
        module.initMobileKey(CODE, js);
        module.isEndpointSetupComplete(js);
        // Only the start is compared. SeosId is 1 because the reset SDK numbers its first endpoint
        // 1.
        assertTrue(js.lastAnswer().toString().startsWith("isEndpointSetupComplete:true!!!!!SeosId:1,Username:"));
        module.unregisterEndpoint();
        module.isEndpointSetupComplete(js);
        assertEquals("isEndpointSetupComplete:false!!!!!", js.lastAnswer());
    }

    @Test
    public void updateEndpointSetupBringsDownTheIssuedKeysWithACardNumber() {
        module.updateEndpointSetup(js);
        // Before setup, the update is rejected with code ERROR.
        assertEquals("ERROR / MobileKeysApi IS NULL", js.lastAnswer());
        module.getKeysFromSeos(js);
        assertNull(js.lastAnswer());
        module.initMobileKey(CODE, js);
        // Only the 1001 key is listed later, so keys without a card number are left out.
        MobileKeysApi.getInstance().getMobileKeys().issueKey(null, "Lobby");
        MobileKeysApi.getInstance().getMobileKeys().issueKey("1001", "Room 1001");
        module.getKeysFromSeos(js);
        // Issued keys reach the list only after an update brings them down.
        assertEquals(List.of(), js.lastAnswer());
        module.updateEndpointSetup(js);
        assertEquals("UPDATE SUCCESS", js.lastAnswer());
        module.getKeysFromSeos(js);
        Map<?, ?> key = (Map<?, ?>) ((List<?>) js.lastAnswer()).get(0);
        assertEquals(1, ((List<?>) js.lastAnswer()).size());
        // The identifier is 2 because issueKey numbers keys from 1 in issue order, and the Lobby
        // key took 1.
        assertEquals("1001 Room 1001 2", key.get("cardNumber") + " " + key.get("label") + " " + key.get("Identifier_Value"));
    }

    @Test
    public void scannerRunsWithTheUnlockNotificationUntilStopped() {
        // The shadow lists the notifications that were shown and not cancelled.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        module.startScanner("token");
        module.isScanning(js);
        assertEquals("isScanning:true", js.lastAnswer());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("掃描門鎖中", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        module.stopScanner();
        module.isScanning(js);
        assertEquals("isScanning:false", js.lastAnswer());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        openReader(new byte[] {0, 1});
        // Once the scanner is stopped, a tap adds no event, so the last answer is still the
        // isScanning reply.
        assertEquals("isScanning:false", js.lastAnswer());
    }

    @Test
    public void openReaderEmitsTheDoorResult() {
        module.startScanner("token");
        module.openReader();
        assertTrue(js.answers.isEmpty());
        readers().bringIntoReach(new Reader(new byte[] {0, 1}));
        module.openReader();
        // With the scan on and one reader in reach, payload 0, 1 comes back as door_result 0.
        assertEquals("EventReminder {door_result=0}", js.lastAnswer());
        // The lock's other answers, handed on as when a tap opens a reader.
        openReader(new byte[] {0, 0});
        assertEquals("EventReminder {door_result=1}", js.lastAnswer());
        openReader(null);
        assertEquals("EventReminder {door_result=2}", js.lastAnswer());
        openReader(new byte[] {1});
        assertEquals("EventReminder {door_result=3}", js.lastAnswer());
        readers().stopScanning();
        module.openReader();
        // stopScanning empties the reader list, so openReader adds nothing to the four door
        // results.
        assertEquals(4, js.answers.size());
    }

    @Test
    public void usePromiseAndUseCallbackAnswer() {
        module.usePromise("hi", js);
        assertEquals("hi!!!!!", js.lastAnswer());
        module.useCallback(2, 3, js);
        assertEquals(5, js.lastAnswer());
    }

    @Test
    public void theModuleHandsOnTheSdksObjects() {
        // The scan configuration is not null, which shows the SDK was initialized by now: only
        // initialize sets it on the controller.
        module.cacheEndpointId(js);
        MobileKeysApiFactory factory = module;
        assertSame(MobileKeysApi.getInstance().getMobileKeys(), factory.getMobileKeys());
        assertSame(readers(), factory.getReaderConnectionController());
        assertNotNull(factory.getScanConfiguration());
        assertSame(readers().getScanConfiguration(), factory.getScanConfiguration());
    }
}
