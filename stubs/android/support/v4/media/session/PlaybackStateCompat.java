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

    public final int g;
    public final long h;
    public final long i;
    public final float j;
    public final long k;
    public final int l;
    public final CharSequence m;
    public final long n;
    public final List<CustomAction> o;
    public final long p;
    public final Bundle q;
    /** The framework state made from this object, once. */
    public PlaybackState r;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions, int errorCode,
            CharSequence errorMessage, long updateTime, List<CustomAction> customActions, long activeItemId, Bundle extras) {
        this.g = state;
        this.h = position;
        this.i = bufferedPosition;
        this.j = speed;
        this.k = actions;
        this.l = errorCode;
        this.m = errorMessage;
        this.n = updateTime;
        this.o = customActions;
        this.p = activeItemId;
        this.q = extras;
    }

    /** A custom action: its action string, name, icon and extras. */
    public static final class CustomAction {
        public String g;
        public CharSequence h;
        public int i;
        public Bundle j;
    }
}
