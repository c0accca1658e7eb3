/*
 * Only holds values: stateFwk stays null until other code sets it, whereas the support library's
 * getPlaybackState() builds the framework PlaybackState from these fields.
 */
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

/**
 * Small working replacement for the support library's PlaybackStateCompat, with the members the
 * app uses: the served library has neither this constructor nor these fields.
 */
public final class PlaybackStateCompat {
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;

    public final int state;
    public final long position;
    public final long bufferedPosition;
    public final float speed;
    public final long actions;
    public final int errorCode;
    public final CharSequence errorMessage;
    public final long updateTime;
    public final List<CustomAction> customActions;
    public final long activeItemId;
    public final Bundle extras;
    /** The framework state made from this object, once. */
    public PlaybackState stateFwk;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions, int errorCode,
            CharSequence errorMessage, long updateTime, List<CustomAction> customActions, long activeItemId, Bundle extras) {
        this.state = state;
        this.position = position;
        this.bufferedPosition = bufferedPosition;
        this.speed = speed;
        this.actions = actions;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.updateTime = updateTime;
        this.customActions = customActions;
        this.activeItemId = activeItemId;
        this.extras = extras;
    }

    /** A custom action: its action string, name, icon and extras. */
    public static final class CustomAction {
        public String action;
        public CharSequence name;
        public int icon;
        public Bundle extras;
    }
}
