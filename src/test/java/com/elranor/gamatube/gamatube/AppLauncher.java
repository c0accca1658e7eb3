/*
 * One test drives the app end to end through AppHost. It asks about picture-in-picture support,
 * starts playback with a title and author that system properties can override, presses the
 * notification's Pause button, sends a position update and stops. After each playback step, print
 * shows the notification next to the media session's state and metadata. The run ends by listing
 * every call the app sent to Dart.
 */
package com.elranor.gamatube.gamatube;

import android.app.Notification;
import android.media.MediaMetadata;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SessionImpl;

/**
 * The app's start: MainActivity under Robolectric, its Android host here. AppHost does the
 * device's part; this does the Dart side's part and prints what it sees. Left out of the test
 * run; start it with: mvn -q test -Dtest=AppLauncher [-Dtitle=...] [-Dauthor=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private static final String PIP = "com.elranor.gamatube/pip";
    private static final String MEDIA = "com.elranor.gamatube/media";

    @Test
    public void run() {
        // Building the host creates and binds the service before anything is printed.
        final AppHost host = new AppHost();
        System.out.println("MainActivity is up; MediaPlaybackService bound: " + host.activity.isServiceBound);
        System.out.println("pip isPiPSupported -> " + host.call(PIP, "isPiPSupported", null));

        final Map<String, Object> playback = new HashMap<>();
        playback.put("title", System.getProperty("title", "Evening news"));
        playback.put("author", System.getProperty("author", "Channel One"));
        // Times are in milliseconds, as longs: 180000 is three minutes and 0 is the start.
        playback.put("durationMs", 180000L);
        playback.put("positionMs", 0L);
        playback.put("isPlaying", true);
        // host.call also runs any service start the call made, so print sees the state the service
        // left behind.
        System.out.println("media startPlayback " + playback + " -> " + host.call(MEDIA, "startPlayback", playback));
        print(host);

        System.out.println("The notification's Pause button is pressed.");
        host.press("Pause");
        print(host);

        final Map<String, Object> update = new HashMap<>();
        // Only position and play state change; 42000 ms is 42 s into the 180-second item.
        update.put("positionMs", 42000L);
        update.put("isPlaying", true);
        System.out.println("media updatePlaybackState " + update + " -> " + host.call(MEDIA, "updatePlaybackState", update));
        print(host);

        System.out.println("media stopPlayback -> " + host.call(MEDIA, "stopPlayback", null));
        // Printed without print, which would throw NullPointerException once no notification has
        // id 1001.
        System.out.println("notification 1001 after the stop: " + host.notification());

        System.out.println("Calls the app sent to Dart:");
        for (String call : host.activity.flutterEngine.dartCalls) {
            System.out.println("  " + call);
        }
    }

    private static void print(AppHost host) {
        final Notification notification = host.notification();
        final StringBuilder actions = new StringBuilder();
        for (Notification.Action action : notification.actions) {
            // Each title is shown in brackets, for example " [Pause]" for a single button.
            actions.append(" [").append(action.title).append(']');
        }
        // EXTRA_TITLE and EXTRA_TEXT hold what Notification.Builder received as content title and
        // text.
        System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + ", actions" + actions);
        final SessionImpl session = host.service.mediaSession.impl;
        // Absent keys print as null for the strings and 0 for the duration.
        final MediaMetadata metadata = session.metadata.metadataFwk;
        System.out.println("  media session: " + session.playbackState.stateFwk + "; metadata "
                + metadata.getString(MediaMetadata.METADATA_KEY_TITLE) + " / "
                + metadata.getString(MediaMetadata.METADATA_KEY_ARTIST) + ", "
                + metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) + " ms");
    }
}
