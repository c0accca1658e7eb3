/*
 * PlaybackServiceConnection casts the received IBinder to this class and takes service, which
 * works only when client and service share a process.
 */
package unnamed;

import android.os.Binder;

import com.elranor.gamatube.gamatube.MediaPlaybackService;

/** The binder a bound client gets: it holds the service itself, which runs in the same process. */
public final class PlaybackBinder extends Binder {
    public final MediaPlaybackService service;

    public PlaybackBinder(MediaPlaybackService mediaPlaybackService) {
        this.service = mediaPlaybackService;
    }
}
