/*
 * Wrappers for platform calls that need API 26. The two prepare methods do nothing but throw
 * UnsupportedOperationException on older devices. Every other method calls the platform directly
 * and relies on the caller having checked the version first.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Platform calls that exist only from API 26, kept apart so that older devices never load them.
 */
public abstract class ApiLevel26 {
    public static void preparePipParamsBuilder() {
        requireApi26();
    }

    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void prepareNotificationChannel() {
        requireApi26();
    }

    /** The playback channel: low importance, so that updates make no sound. */
    public static NotificationChannel newPlaybackChannel() {
        // IMPORTANCE_LOW shows notifications without sound; the channel still has to be registered
        // with NotificationManager before notifications can use it.
        return new NotificationChannel("gamatube_playback_channel", "Playback", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Media playback controls");
    }

    public static void setChannelBadge(NotificationChannel channel) {
        // No launcher badge for this channel's notifications.
        channel.setShowBadge(false);
    }

    public static void setChannelLockscreenVisibility(NotificationChannel channel) {
        // Full notification contents show on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    private static void requireApi26() {
        // O is API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new UnsupportedOperationException("Needs API 26");
        }
    }
}
