/*
 * Each send goes to whatever media channel the activity holds at that moment, with no reply
 * handler.
 */
package unnamed;

import com.elranor.gamatube.gamatube.MainActivity;

/**
 * Sends the service's events to Dart over the activity's media channel. Kind 0 is the only kind
 * the app makes.
 */
public final class PlaybackCallback implements ServiceChannel {
    public final int kind;
    public final MainActivity activity;

    public PlaybackCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void send(String method, Object arguments) {
        // Events sent before the channel exists, or after it is cleared, are dropped rather than
        // queued.
        if (this.activity.mediaChannel != null) {
            this.activity.mediaChannel.invoke(method, arguments, null);
        }
    }
}
