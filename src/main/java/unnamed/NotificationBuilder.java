/*
 * Callers fill the public fields, add actions and set flags through setFlag, then call build. Each
 * build makes a fresh platform Notification. The notification field is only a holder: build copies
 * its icon and flags onto the result and never returns it. Actions are added in list order, which
 * is the order the media style's compact-view indexes count from zero.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

/**
 * Collects a notification's parts and builds the platform Notification on the given channel. The
 * small icon and the flags are set on notification.
 */
public final class NotificationBuilder {
    // Longer texts are cut to this many characters.
    public static final int MAX_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int visibility;
    public MediaNotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitLength(CharSequence text) {
        // Example: a 6000-character text becomes its first 5120 characters; null and shorter texts
        // come back unchanged.
        return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
    }

    public final void setFlag(int mask, boolean value) {
        // Only the mask's bits change: flags 0x2 with mask 0x8 and true give 0xA, and false then
        // gives 0x2 again.
        this.notification.flags = value ? this.notification.flags | mask : this.notification.flags & ~mask;
    }

    public final void setStyle(MediaNotificationStyle mediaStyle) {
        this.style = mediaStyle;
    }

    @SuppressWarnings("deprecation")
    public final Notification build() {
        // From API 26 the builder needs a channel id; the older constructor takes none and is
        // deprecated.
        final Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this.context, this.channelId) : new Notification.Builder(this.context);
        builder.setSmallIcon(this.notification.icon)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setContentIntent(this.contentIntent)
                .setVisibility(this.visibility);

        for (NotificationAction action : this.actions) {
            builder.addAction(new Notification.Action.Builder(action.icon, action.title, action.intent).build());
        }

        if (this.style != null) {
            builder.setStyle(new Notification.MediaStyle()
                    .setMediaSession(this.style.sessionToken)
                    .setShowActionsInCompactView(this.style.compactActions));
        }

        final Notification built = builder.build();
        // The OR keeps the flags Notification.Builder set and adds those from setFlag.
        built.flags |= this.notification.flags;
        return built;
    }
}
