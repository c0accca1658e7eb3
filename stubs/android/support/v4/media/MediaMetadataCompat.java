/*
 * Gives a type only to the title, artist and duration keys, unlike the support library, whose
 * METADATA_KEYS_TYPE covers every standard key.
 */
package android.support.v4.media;

import android.media.MediaMetadata;
import android.os.Bundle;
import android.os.Parcel;

import unnamed.KeyTypeMap;

/**
 * Small working replacement for the support library's MediaMetadataCompat, with the members the
 * app uses: the served library has neither this constructor nor these fields.
 */
public final class MediaMetadataCompat {
    /** Which type each key takes: 0 a long, 1 text. */
    public static final KeyTypeMap METADATA_KEYS_TYPE = new KeyTypeMap();

    static {
        METADATA_KEYS_TYPE.put(MediaMetadata.METADATA_KEY_TITLE, 1);
        METADATA_KEYS_TYPE.put(MediaMetadata.METADATA_KEY_ARTIST, 1);
        METADATA_KEYS_TYPE.put(MediaMetadata.METADATA_KEY_DURATION, 0);
    }

    public final Bundle bundle;
    /** The framework metadata made from this object, once. */
    public MediaMetadata metadataFwk;

    public MediaMetadataCompat(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /** Writes the bundle in the form MediaMetadata.CREATOR reads. */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.bundle);
    }
}
