/*
 * Each instance creates one framework MediaSession and keeps its token. setCallback must run
 * before any callback can arrive: it first points the SessionCallback back at this object through
 * sessionRef, which the callback checks before acting, and only then registers it with the
 * framework on the given handler.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Wraps the framework MediaSession with the state and metadata last handed to it and the
 * controllers to tell of state changes.
 */
public final class SessionImpl {
    public final MediaSession session;
    public final MediaSession.Token token;
    public final Object lock = new Object();
    /**
     * RemoteCallbackList drops a controller whose process dies.
     */
    public final RemoteCallbackList<ControllerCallback> controllerCallbacks = new RemoteCallbackList<>();
    public PlaybackStateCompat playbackState;
    public MediaMetadataCompat metadata;
    public SessionCallback callback;

    public SessionImpl(Context context) {
        // The tag only labels the session in platform logs.
        this.session = new MediaSession(context, "MediaPlaybackService");
        this.token = this.session.getSessionToken();
    }

    /** Makes the callback the framework session's, called on the handler's thread. */
    public final void setCallback(SessionCallback sessionCallback, Handler handler) {
        this.callback = sessionCallback;
        sessionCallback.sessionRef.set(this);
        this.session.setCallback(sessionCallback, handler);
    }
}
