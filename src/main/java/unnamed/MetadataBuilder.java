/*
 * Values go into one Bundle that callers read directly; putString checks the key's registered type
 * before storing.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

/** Collects metadata values in a Bundle. */
public final class MetadataBuilder {
    public final Bundle bundle = new Bundle();

    /** A key registered for another type than text (1) cannot take a String. */
    public final void putString(String key, String value) {
        final Integer type = MediaMetadataCompat.METADATA_KEYS_TYPE.get(key);
        // Unknown keys pass; a key registered with another type throws IllegalArgumentException
        // before anything is stored.
        if (type != null && type != 1) {
            ThrowHelper.illegalArgument("The " + key + " key cannot be used to put a String");
        }
        this.bundle.putCharSequence(key, value);
    }
}
