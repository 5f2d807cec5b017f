// Stands in for the mobile keys SDK: scans for lock readers, kept in memory, and opens them.
package com.assaabloy.mobilekeys.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ReaderConnectionController {
    private static final int NOTIFICATION_ID = 1;
    /** The listeners that ReaderConnectionCallback registers. */
    public final Set<ReaderConnectionListener> receivers = new LinkedHashSet<>();
    private final List<Reader> readersInReach = new ArrayList<>();
    private Context context;
    private ScanConfiguration scanConfiguration;
    private boolean scanning;

    void initialize(Context context, ScanConfiguration scanConfiguration) {
        this.context = context;
        this.scanConfiguration = scanConfiguration;
    }

    public ScanConfiguration getScanConfiguration() { return scanConfiguration; }

    // No NFC here: there is no card emulation to switch.
    public void enableHce() {}
    public void disableHce() {}

    /**
     * Only posts the notification and sets a flag; no Bluetooth scan runs, unlike the SDK.
     */
    public void startForegroundScanning(Notification notification) {
        context.getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification);
        scanning = true;
    }

    public void stopScanning() {
        if (scanning) {
            context.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
            scanning = false;
        }
    }

    public boolean isScanning() { return scanning; }

    public List<Reader> listReaders() {
        return scanning ? new ArrayList<>(readersInReach) : new ArrayList<>();
    }

    /**
     * Always succeeds at once with the reader's payload and never calls onReaderConnectionFailed;
     * the SDK's opening goes over Bluetooth and can fail.
     */
    public void openReader(Reader reader, OpeningType openingType) {
        for (ReaderConnectionListener listener : receivers) {
            listener.onReaderConnectionOpened(reader, openingType);
        }
        OpeningResult result = new OpeningResult(OpeningStatus.SUCCESS, reader.statusPayload());
        for (ReaderConnectionListener listener : receivers) {
            listener.onReaderConnectionClosed(reader, result);
        }
    }

    /** The lock's side: a reader comes within reach of the phone. */
    public void bringIntoReach(Reader reader) { readersInReach.add(reader); }
}
