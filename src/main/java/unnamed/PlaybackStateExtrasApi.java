/*
 * Kept separate because PlaybackState.Builder.setExtras needs API 22; callers check the version
 * first.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

/** PlaybackState extras, from API 22. */
public abstract class PlaybackStateExtrasApi {
    public static void setExtras(PlaybackState.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
