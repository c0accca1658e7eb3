/*
 * After binding, the activity holds the service object directly and has isServiceBound set; a
 * disconnect clears only the service reference.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

import com.elranor.gamatube.gamatube.MainActivity;

/** Hands the bound MediaPlaybackService to the activity. */
public final class PlaybackServiceConnection extends ServiceConnectionBase {
    public final MainActivity activity;

    public PlaybackServiceConnection(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for a same-process binding; any other binder throws
        // ClassCastException.
        this.activity.playbackService = ((PlaybackBinder) service).service;
        this.activity.isServiceBound = true;
    }

    /** The binding stays registered, so isServiceBound stays set for onDestroy's unbind. */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.playbackService = null;
    }
}
