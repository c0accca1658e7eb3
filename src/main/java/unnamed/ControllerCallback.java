/*
 * Extending IInterface lets the session hold these in a RemoteCallbackList; each call may throw
 * RemoteException across processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

/** A media controller's callback, told of each playback state change. */
public interface ControllerCallback extends IInterface {
    void onPlaybackStateChanged(PlaybackStateCompat state) throws RemoteException;
}
