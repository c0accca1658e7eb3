/*
 * Play, pause and skip callbacks each become an intent with an action string, handed to the
 * service's onStartCommand; seeks call seekTo directly. SessionImpl.setCallback fills sessionRef
 * before the framework can deliver anything, and every callback checks it before reaching the
 * service.
 */
package unnamed;

import android.content.Intent;
import android.media.session.MediaSession;

import com.elranor.gamatube.gamatube.MediaPlaybackService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Media session controls reach the service as the notification's buttons do. Once the session is
 * released (sessionRef cleared), they are dropped.
 */
public final class SessionCallback extends MediaSession.Callback {
    public final MediaPlaybackService service;
    /**
     * An AtomicReference makes a clear on one thread visible to callbacks running on the handler's
     * thread.
     */
    public final AtomicReference<SessionImpl> sessionRef = new AtomicReference<>();

    public SessionCallback(MediaPlaybackService mediaPlaybackService) {
        this.service = mediaPlaybackService;
    }

    @Override
    public final void onPlay() {
        this.press("com.elranor.gamatube.action.PLAY");
    }

    @Override
    public final void onPause() {
        this.press("com.elranor.gamatube.action.PAUSE");
    }

    @Override
    public final void onSkipToNext() {
        this.press("com.elranor.gamatube.action.NEXT");
    }

    @Override
    public final void onSkipToPrevious() {
        this.press("com.elranor.gamatube.action.PREV");
    }

    @Override
    public final void onSeekTo(long pos) {
        // Seeks bypass onStartCommand but still pass the same sessionRef check.
        if (this.sessionRef.get() != null) {
            this.service.seekTo(pos);
        }
    }

    private void press(String action) {
        if (this.sessionRef.get() != null) {
            // The intent carries only an action, with no extras or target component.
            this.service.onStartCommand(new Intent(action), 0, 0);
        }
    }
}
