/*
 * Callers must check for API 31 first, since setSeamlessResizeEnabled does not exist below it and
 * only this class calls it.
 */
package unnamed;

import android.app.PictureInPictureParams;

/** Picture-in-picture settings that exist only from API 31. */
public abstract class PipParamsApi31 {
    /** Video is resized without the seamless cross-fade, which suits moving pictures badly. */
    public static void configureBuilder(PictureInPictureParams.Builder builder) {
        builder.setSeamlessResizeEnabled(false);
    }
}
