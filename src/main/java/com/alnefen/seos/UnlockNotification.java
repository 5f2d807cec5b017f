/*
 * Builds the ongoing, low-importance notification that startScanner's foreground scan shows. It
 * registers the channel first, because the builder names that channel only by its id.
 */
package com.alnefen.seos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The notification shown while startScanner's foreground scan runs.
 */
public class UnlockNotification {
    /**
     * The channel and the builder share this id, so both must name the same channel.
     */
    private static final String CHANNEL_ID = "unlock";

    public static Notification create(Context context) {
        // Creating a channel that exists already changes nothing.
        context.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "門鎖掃描", NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("掃描門鎖中")
                .setOngoing(true)
                .build();
    }
}
