/*
 * Robolectric tests of the playback service, driven three ways: through the media channel's
 * startPlayback, updatePlaybackState and stopPlayback; through intents passed to onStartCommand;
 * and through the media session's callback. Assertions read back the foreground notification
 * (title, text, action titles, flags, media-style extras), the session's framework metadata and
 * playback state, the wake lock, and the calls recorded toward Dart. Session state is read from
 * the stub compat objects' metadataFwk and stateFwk fields, so these tests expect the service to
 * fill them. The shared helpers start playback and check the stopped state, so the tests share one
 * definition of each.
 */
package com.elranor.gamatube.gamatube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.PlaybackCallback;
import unnamed.SessionImpl;

@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackServiceTest {
    private static final String MEDIA = "com.elranor.gamatube/media";

    private final AppHost host = new AppHost();

    /**
     * Starts a playing 90000 ms clip at 1000 ms. The 90000 ms duration is what the update test
     * later expects to survive an update that carries 0.
     */
    private void start() {
        final Map<String, Object> arguments = new HashMap<>();
        arguments.put("title", "Clip");
        arguments.put("author", "Maker");
        arguments.put("durationMs", 90000L);
        arguments.put("positionMs", 1000L);
        arguments.put("isPlaying", true);
        assertEquals("success true", this.host.call(MEDIA, "startPlayback", arguments).answer);
    }

    private SessionImpl session() {
        // Reaches the session object that holds the compat metadata and playback state the
        // assertions read.
        return this.host.service.mediaSession.impl;
    }

    /**
     * Values are plain Objects, so a test can pass any type for each field.
     */
    private static Map<String, Object> update(Object positionMs, Object durationMs, Object isPlaying) {
        final Map<String, Object> arguments = new HashMap<>();
        arguments.put("positionMs", positionMs);
        arguments.put("durationMs", durationMs);
        arguments.put("isPlaying", isPlaying);
        return arguments;
    }

    /**
     * What both stop paths (the channel call and the STOP intent) must leave behind: wake lock
     * released, foreground stopped, stopSelf called (as the shadow service records), and no
     * notification.
     */
    private void assertStopped() {
        assertFalse(this.host.service.wakeLock.isHeld());
        assertTrue(shadowOf(this.host.service).isForegroundStopped());
        assertTrue(shadowOf(this.host.service).isStoppedBySelf());
        assertNull(this.host.notification());
    }

    @Test
    public void startPlaybackShowsTheForegroundNotificationAndMetadata() {
        this.start();
        final Notification notification = this.host.notification();
        // 1001 is the id the service must pass when it starts in the foreground.
        assertEquals(1001, shadowOf(this.host.service).getLastForegroundNotificationId());
        assertEquals("Clip", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Maker", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Three buttons, with the play/pause toggle at index 1; while playing, it must offer
        // "Pause".
        assertEquals(3, notification.actions.length);
        assertEquals("Pause", notification.actions[1].title.toString());
        assertTrue(this.host.service.methodChannel instanceof PlaybackCallback);

        final MediaMetadata metadata = this.session().metadata.metadataFwk;
        assertEquals("Clip", metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        assertEquals("Maker", metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
        assertEquals(90000L, metadata.getLong(MediaMetadata.METADATA_KEY_DURATION));
    }

    @Test
    public void updateKeepsTheLastDurationAndPausesTheSession() {
        this.start();
        // The duration sent is 0, yet the next line expects 90000, so a zero duration must not
        // replace the stored one. Position 5000 and the paused state are taken as given.
        assertEquals("success true", this.host.call(MEDIA, "updatePlaybackState", update(5000L, 0L, false)).answer);
        assertEquals(90000L, this.session().metadata.metadataFwk.getLong(MediaMetadata.METADATA_KEY_DURATION));
        assertEquals(PlaybackState.STATE_PAUSED, this.session().playbackState.stateFwk.getState());
        assertEquals(5000L, this.session().playbackState.stateFwk.getPosition());
        // Once paused, the toggle flips to "Play", and the notification must no longer carry
        // FLAG_ONGOING_EVENT.
        assertEquals("Play", this.host.notification().actions[1].title.toString());
        assertEquals(0, this.host.notification().flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Test
    public void stopPlaybackStopsTheService() {
        this.start();
        assertEquals("success true", this.host.call(MEDIA, "stopPlayback", null).answer);
        this.assertStopped();
    }

    @Test
    public void createAndDestroyHoldAndReleaseSessionAndWakeLock() {
        // Nothing is started in this test, so the channel (at low importance), the active session
        // and the held wake lock must all exist as soon as the host has created the service.
        final NotificationManager manager = this.host.application.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("gamatube_playback_channel").getImportance());
        final SessionImpl session = this.session();
        assertTrue(session.session.isActive());
        final PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // onDestroy is called directly. It must release the same wake lock and clear the session
        // callback's reference to the session.
        this.host.service.onDestroy();
        assertFalse(wakeLock.isHeld());
        assertNull(session.callback.sessionRef.get());
    }

    @Test
    public void updateIntentReachesSessionAndMediaStyle() {
        // This intent carries no isPlaying extra and no playback was started here, yet the next
        // line expects STATE_PLAYING. The position and duration extras must reach the session.
        this.host.service.onStartCommand(new Intent("com.elranor.gamatube.action.UPDATE")
                .putExtra("positionMs", 7000L).putExtra("durationMs", 60000L), 0, 1);
        assertEquals(PlaybackState.STATE_PLAYING, this.session().playbackState.stateFwk.getState());
        assertEquals(7000L, this.session().playbackState.stateFwk.getPosition());
        assertEquals(60000L, this.session().metadata.metadataFwk.getLong(MediaMetadata.METADATA_KEY_DURATION));
        final Notification notification = this.host.notification();
        // The session token must be the same object in the media-style extras. The compact view
        // must show all three actions, in indexes 0 to 2.
        assertSame(this.session().token, notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
        assertArrayEquals(new int[]{0, 1, 2}, notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));
    }

    @Test
    public void notificationButtonsReachDart() {
        this.start();
        // After "Pause", the toggle reads "Play", so the press of "Play" that follows finds the
        // flipped button; swapping these two presses would look up a title that is not showing.
        this.host.press("Pause");
        assertEquals("Play", this.host.notification().actions[1].title.toString());
        this.host.press("Play");
        this.host.press("Next");
        this.host.press("Previous");
        this.host.service.onStartCommand(new Intent("com.elranor.gamatube.action.SEEK").putExtra("positionMs", 3000L), 0, 1);
        assertEquals(3000L, this.session().playbackState.stateFwk.getPosition());
        // Buttons reach Dart with null arguments, while a SEEK intent sends its position as a map
        // and also moves the session's position. The list order is the order of the calls.
        assertEquals(Arrays.asList(MEDIA + " onPauseClicked null", MEDIA + " onPlayClicked null", MEDIA + " onNextClicked null",
                MEDIA + " onPreviousClicked null", MEDIA + " onSeekTo {positionMs=3000}"), this.host.activity.flutterEngine.dartCalls);
    }

    @Test
    public void stopIntentStopsTheService() {
        this.start();
        this.host.service.onStartCommand(new Intent("com.elranor.gamatube.action.STOP"), 0, 1);
        this.assertStopped();
    }

    @Test
    public void sessionControlsReachTheServiceAsTheButtonsDo() {
        this.start();
        // These two session callbacks must have the same effects as the Pause button and the SEEK
        // intent: isPlaying false, a paused session and the same two Dart calls.
        this.session().callback.onPause();
        this.session().callback.onSeekTo(2000L);
        assertFalse(this.host.service.isPlaying);
        assertEquals(PlaybackState.STATE_PAUSED, this.session().playbackState.stateFwk.getState());
        assertEquals(Arrays.asList(MEDIA + " onPauseClicked null", MEDIA + " onSeekTo {positionMs=2000}"),
                this.host.activity.flutterEngine.dartCalls);
    }
}
