/*
 * Constructing one creates the framework MediaSession right away through SessionImpl, so a context
 * is needed up front; listeners starts empty.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** A media session: the framework session in impl, and the listeners told when it turns active. */
public final class PlaybackSession {
    public final SessionImpl impl;
    public final ArrayList<Object> listeners = new ArrayList<>();

    public PlaybackSession(Context context) {
        this.impl = new SessionImpl(context);
    }
}
