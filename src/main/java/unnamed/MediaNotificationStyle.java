/*
 * NotificationBuilder reads both fields in build; compactActions are indexes into its action list.
 */
package unnamed;

import android.media.session.MediaSession;

/** The media style: the session it controls and the actions shown in the compact view. */
public final class MediaNotificationStyle {
    public int[] compactActions;
    public MediaSession.Token sessionToken;
}
