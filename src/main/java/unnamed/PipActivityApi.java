/*
 * Asks the platform to put the activity into picture-in-picture; the result tells whether it
 * entered that mode.
 */
package unnamed;

import android.app.Activity;
import android.app.PictureInPictureParams;

public abstract class PipActivityApi {
    public static boolean enterPictureInPicture(Activity activity, PictureInPictureParams params) {
        return activity.enterPictureInPictureMode(params);
    }
}
