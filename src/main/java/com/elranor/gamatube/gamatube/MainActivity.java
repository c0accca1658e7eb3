/*
 * Sets up two platform channels when the engine is configured and binds MediaPlaybackService with
 * BIND_AUTO_CREATE; onDestroy unbinds it only if isServiceBound is set. The lifecycle callbacks
 * share the isPlaying flag. onPause, onStop and leaving picture-in-picture each call
 * resumeWebViewsInWindow, which walks the decor view tree through resumeWebViews. Every
 * picture-in-picture mode change is also pushed over the pip channel.
 */
package com.elranor.gamatube.gamatube;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import java.util.Collections;

import unnamed.ApiLevel26;
import unnamed.BaseActivity;
import unnamed.FlutterEngine;
import unnamed.MethodCallHandler;
import unnamed.PipActivityApi;
import unnamed.PipParamsApi31;
import unnamed.PlatformChannel;
import unnamed.PlaybackServiceConnection;

/**
 * Keeps its WebViews running through pause, stop and picture-in-picture while isPlaying is set,
 * and enters 16:9 picture-in-picture when the user leaves.
 */
public final class MainActivity extends BaseActivity {
    public static final int STABLE = 0;

    /**
     * Each name must match the name used on the other end of its channel, or no calls are
     * delivered.
     */
    public final String pipChannelName = "com.elranor.gamatube/pip";
    public final String mediaChannelName = "com.elranor.gamatube/media";

    public PlatformChannel pipChannel;
    public PlatformChannel mediaChannel;

    public String title = "GAMATUBE Video";
    public String author = "GAMATUBE";

    public MediaPlaybackService playbackService;
    public boolean isServiceBound;
    public long positionMs;
    public long durationMs;
    public boolean isPlaying = true;

    // Resumes every WebView and its timers below the given view group.
    public static void resumeWebViews(ViewGroup viewGroup) {
        final int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            final View child = viewGroup.getChildAt(i);

            // The WebView test comes first because WebView is itself a ViewGroup, so a WebView is
            // resumed and its own children are not walked. Any other group is searched
            // recursively, depth first.
            if (child instanceof WebView) {
                final WebView webView = (WebView) child;
                webView.onResume();
                webView.resumeTimers();
            } else if (child instanceof ViewGroup) {
                resumeWebViews((ViewGroup) child);
            }
        }
    }

    public final void resumeWebViewsInWindow() {
        try {
            // A missing window or a non-group decor view does nothing, and any exception is
            // swallowed so it never escapes a lifecycle callback.
            final Window window = getWindow();
            final View decorView = window != null ? window.getDecorView() : null;
            final ViewGroup root = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;

            if (root != null) {
                resumeWebViews(root);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * bindService and unbindService both use this one instance, since unbinding needs the
     * connection that was bound.
     */
    public final PlaybackServiceConnection serviceConnection = new PlaybackServiceConnection(this);

    /** Serves the pip and media channels and binds the playback service. */
    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        this.pipChannel = new PlatformChannel(flutterEngine, this.pipChannelName);
        // The handlers differ only in the second argument, 0 for pip and 1 for media.
        this.pipChannel.setMethodCallHandler(new MethodCallHandler(this, 0));
        this.mediaChannel = new PlatformChannel(flutterEngine, this.mediaChannelName);
        this.mediaChannel.setMethodCallHandler(new MethodCallHandler(this, 1));
        // Runs each time the engine is configured, and BIND_AUTO_CREATE creates the service if it
        // is not running yet.
        this.bindService(new Intent(this, MediaPlaybackService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onDestroy() {
        // unbindService throws for a connection that is not bound, so it is called only while the
        // flag is set. Clearing the flag stops a second unbind.
        if (this.isServiceBound) {
            this.unbindService(this.serviceConnection);
            this.isServiceBound = false;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs after super.onPause(), so the WebViews end up resumed and keep playing while the
        // activity is paused, as in picture-in-picture. Nothing happens when isPlaying is false.
        if (this.isPlaying) {
            this.resumeWebViewsInWindow();
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        if (this.pipChannel != null) {
            // Sent as a one-entry map such as {isInPiP: true}, and skipped while pipChannel is
            // still null.
            this.pipChannel.invoke("onPiPModeChanged", Collections.singletonMap("isInPiP", isInPictureInPictureMode), null);
        }

        // Only leaving picture-in-picture resumes here, because entering it already goes through
        // onPause.
        if (!isInPictureInPictureMode && this.isPlaying) {
            this.resumeWebViewsInWindow();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Repeats the resume after super.onStop(), so playing WebViews end up resumed whatever the
        // stop step did.
        if (this.isPlaying) {
            this.resumeWebViewsInWindow();
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Picture-in-picture params need API 26. On older versions, or while paused, leaving just
        // backgrounds the activity.
        if (this.isPlaying && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                final Rational aspectRatio = new Rational(16, 9);
                ApiLevel26.preparePipParamsBuilder();
                final PictureInPictureParams.Builder builder = ApiLevel26.newPipParamsBuilder().setAspectRatio(aspectRatio);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PipParamsApi31.configureBuilder(builder);
                }

                final PictureInPictureParams params = builder.build();
                // enterPictureInPictureMode throws on devices without picture-in-picture, and any
                // exception here is dropped so the activity simply leaves.
                PipActivityApi.enterPictureInPicture(this, params);
            } catch (Exception ignored) {
            }
        }
    }
}
