/*
 * Robolectric tests that drive the main activity through an AppHost fixture. Each test either
 * calls a channel method as Dart would and compares the reply string ("success value" or
 * "notImplemented"), or steps the activity's lifecycle through host.controller. It then checks the
 * activity's fields, its picture-in-picture mode, the WebView resume counts or the calls recorded
 * toward Dart. JUnit makes a new test-class instance per test, so each test has its own AppHost
 * and nothing carries over between tests.
 */
package com.elranor.gamatube.gamatube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Replies and recorded Dart calls are keyed by these exact channel names, and the engine finds
     * a handler only by exact name.
     */
    private static final String PIP = "com.elranor.gamatube/pip";
    private static final String MEDIA = "com.elranor.gamatube/media";

    private final AppHost host = new AppHost();

    /** Counts the calls that resume a WebView. */
    static final class CountingWebView extends WebView {
        int resumes;
        int timerResumes;

        CountingWebView(Context context) {
            super(context);
        }

        @Override
        public void onResume() {
            super.onResume();
            this.resumes++;
        }

        @Override
        public void resumeTimers() {
            super.resumeTimers();
            this.timerResumes++;
        }
    }

    @Test
    public void startServesBothChannelsAndBindsTheService() {
        // Robolectric reports no picture_in_picture feature unless a test sets it. So the PiP
        // channel answers false here, and the media channel answers notImplemented for a method it
        // does not handle.
        assertEquals("success false", this.host.call(PIP, "isPiPSupported", null).answer);
        assertEquals("notImplemented", this.host.call(MEDIA, "seek", null).answer);
        // The activity must hold the very service instance the host bound, not merely some
        // service, and must have marked the binding.
        assertSame(this.host.service, this.host.activity.playbackService);
        assertTrue(this.host.activity.isServiceBound);
    }

    @Test
    public void pipIsSupportedWithTheFeature() {
        // The shadow package manager then reports the feature through hasSystemFeature, which
        // turns the same call's answer to true.
        shadowOf(this.host.application.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        assertEquals("success true", this.host.call(PIP, "isPiPSupported", null).answer);
    }

    @Test
    public void enterPipEntersAndUnknownMethodsAreNotImplemented() {
        assertEquals("success true", this.host.call(PIP, "enterPiP", null).answer);
        assertTrue(this.host.activity.isInPictureInPictureMode());
        // Only entering is handled on this channel, so leaving through the channel falls to
        // notImplemented.
        assertEquals("notImplemented", this.host.call(PIP, "exitPiP", null).answer);
    }

    @Test
    public void webViewsResumeAfterPauseOnlyWhilePipEnabled() {
        // The WebView is nested in a layout set as the content view, so the activity has to find
        // it inside the view tree rather than be handed it.
        final FrameLayout layout = new FrameLayout(this.host.activity);
        final CountingWebView webView = new CountingWebView(this.host.activity);
        layout.addView(webView);
        this.host.activity.setContentView(layout);

        // Pausing in the state AppHost sets up must resume the WebView exactly once, through both
        // onResume and resumeTimers.
        this.host.controller.pause();
        assertEquals(1, webView.resumes);
        assertEquals(1, webView.timerResumes);

        // With isPlaying false, a full resume-then-pause cycle must leave resumes at 1, so no
        // second onResume call happens. timerResumes is not checked on this pass.
        this.host.activity.isPlaying = false;
        this.host.controller.resume().pause();
        assertEquals(1, webView.resumes);
    }

    @Test
    public void pipChangeReachesDart() {
        this.host.activity.onPictureInPictureModeChanged(true, new Configuration());
        // The expected string is PlatformChannel.invoke's "channel method arguments" form, with
        // the argument map printed by its toString. The single-element list means exactly one call
        // reached Dart.
        assertEquals(Collections.singletonList(PIP + " onPiPModeChanged {isInPiP=true}"), this.host.activity.flutterEngine.dartCalls);
    }

    @Test
    public void leavingEntersPipOnlyWhilePipEnabled() {
        // The not-playing case runs first: once the activity is in PiP, a later check that leaving
        // does nothing would be meaningless.
        this.host.activity.isPlaying = false;
        this.host.controller.userLeaving();
        assertFalse(this.host.activity.isInPictureInPictureMode());

        this.host.activity.isPlaying = true;
        this.host.controller.userLeaving();
        assertTrue(this.host.activity.isInPictureInPictureMode());
    }

    @Test
    public void destroyUnbindsOnce() {
        this.host.controller.pause().stop().destroy();
        assertFalse(this.host.activity.isServiceBound);
        // The single-element list shows unbindService ran exactly once, with the activity's own
        // connection, across pause, stop and destroy.
        assertEquals(Collections.singletonList(this.host.activity.serviceConnection),
                shadowOf(this.host.application).getUnboundServiceConnections());
    }
}
