/*
 * Answers platform channel calls for the main activity, with kind choosing between two method
 * sets. Kind 0 handles picture-in-picture support checks and entry. Any other kind drives
 * background playback: it writes title, author, position, duration and playing state into the
 * activity's fields, copies them into the playback service when the activity holds one, refreshes
 * picture-in-picture auto-entry, and starts or stops that service. Each path ends by answering the
 * result with success, error or notImplemented.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Rational;

import com.elranor.gamatube.gamatube.MainActivity;
import com.elranor.gamatube.gamatube.MediaPlaybackService;

public final class MethodCallHandler implements MethodCallListener {
    /**
     * Fixed at construction: 0 selects the picture-in-picture methods, and any other value selects
     * the playback methods.
     */
    public final int kind;
    /**
     * Holds the playback state that these calls read and write, and serves as the Context for
     * starting the service.
     */
    public final MainActivity activity;

    public MethodCallHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(ChannelCall call, ChannelResult res) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                String method = call.method;
                if (Equality.areEqual(method, "enterPiP")) {
                    // Picture-in-picture parameters need API 26, so older devices get false
                    // instead of an error.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        res.success(Boolean.FALSE);
                        return;
                    }
                    try {
                        Rational aspectRatio = new Rational(16, 9);
                        ApiLevel26.preparePipParamsBuilder();
                        PictureInPictureParams.Builder builder = ApiLevel26.newPipParamsBuilder().setAspectRatio(aspectRatio);
                        // From API 31 the builder gets further configuration through a separate
                        // helper before it is built.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PipParamsApi31.configureBuilder(builder);
                        }
                        // Reports whether the system actually entered picture-in-picture mode.
                        res.success(Boolean.valueOf(mainActivity.enterPictureInPictureMode(builder.build())));
                        return;
                    } catch (Exception e) {
                        res.error("PIP_ERROR", e.getLocalizedMessage(), null);
                        return;
                    }
                }
                // Any method other than enterPiP and isPiPSupported is not implemented for kind 0.
                if (!Equality.areEqual(method, "isPiPSupported")) {
                    res.notImplemented();
                    return;
                }
                // Supported only on API 26 or later and only when the device declares the
                // picture-in-picture feature.
                boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mainActivity.getPackageManager().hasSystemFeature("android.software.picture_in_picture");
                res.success(Boolean.valueOf(supported));
                return;
            default:
                String playbackMethod = call.method;
                if (playbackMethod != null) {
                    // A null or unknown method falls through to notImplemented.
                    switch (playbackMethod) {
                        case "updatePlaybackState": {
                            // Each missing argument keeps the activity's current value, so a
                            // partial update changes only what it sends. For example, sending only
                            // isPlaying false leaves position and duration unchanged.
                            Number positionArgument = (Number) call.argument("positionMs");
                            long position = positionArgument != null ? positionArgument.longValue() : mainActivity.positionMs;
                            Number durationArgument = (Number) call.argument("durationMs");
                            long duration = durationArgument != null ? durationArgument.longValue() : mainActivity.durationMs;
                            Boolean playingArgument = (Boolean) call.argument("isPlaying");
                            boolean playing = playingArgument != null ? playingArgument.booleanValue() : mainActivity.isPlaying;
                            mainActivity.positionMs = position;
                            // A duration of zero or less is ignored. For example, durationMs 0
                            // after a known 120000 keeps 120000.
                            if (duration > 0) {
                                mainActivity.durationMs = duration;
                            }
                            mainActivity.isPlaying = playing;
                            // From API 31 auto-entry into picture-in-picture follows the playing
                            // state. Failures are swallowed so the state update still succeeds.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                try {
                                    ApiLevel26.preparePipParamsBuilder();
                                    mainActivity.setPictureInPictureParams(ApiLevel26.newPipParamsBuilder().setAspectRatio(new Rational(16, 9)).setAutoEnterEnabled(mainActivity.isPlaying).build());
                                } catch (Exception unused) {
                                }
                            }
                            // Without a service reference, only the activity's fields change. With
                            // one, the same duration rule is applied, then position and playing
                            // state are pushed to the service and its notification is rebuilt.
                            MediaPlaybackService mediaPlaybackService = mainActivity.playbackService;
                            if (mediaPlaybackService != null) {
                                mediaPlaybackService.positionMs = mainActivity.positionMs;
                                if (mainActivity.durationMs > 0) {
                                    mediaPlaybackService.durationMs = mainActivity.durationMs;
                                }
                                mediaPlaybackService.isPlaying = mainActivity.isPlaying;
                                mediaPlaybackService.updatePlaybackState(mainActivity.positionMs, mainActivity.isPlaying);
                                mediaPlaybackService.updateNotification();
                            }
                            res.success(Boolean.TRUE);
                            return;
                        }
                        case "stopPlayback": {
                            // Cleared before teardown, so a later updatePlaybackState without
                            // isPlaying treats playback as stopped.
                            mainActivity.isPlaying = false;
                            MediaPlaybackService mediaPlaybackService = mainActivity.playbackService;
                            if (mediaPlaybackService != null) {
                                try {
                                    // Releases the wake lock only if it is held. Errors are
                                    // swallowed so the rest of the teardown still runs.
                                    PowerManager.WakeLock wakeLock = mediaPlaybackService.wakeLock;
                                    if (wakeLock != null && wakeLock.isHeld()) {
                                        wakeLock.release();
                                    }
                                } catch (Exception unused2) {
                                }
                                // Removes the foreground notification, cancels notification id
                                // 1001 directly, and then stops the service.
                                mediaPlaybackService.stopForeground(Service.STOP_FOREGROUND_REMOVE);
                                NotificationManager notificationManager = mediaPlaybackService.notificationManager;
                                if (notificationManager != null) {
                                    notificationManager.cancel(1001);
                                }
                                mediaPlaybackService.stopSelf();
                            }
                            res.success(Boolean.TRUE);
                            return;
                        }
                        case "startPlayback": {
                            // Unlike updatePlaybackState, missing arguments reset to defaults:
                            // fixed title and author strings, zero duration and position, and
                            // playing true.
                            String title = (String) call.argument("title");
                            if (title == null) {
                                title = "Vidora Video";
                            }
                            mainActivity.title = title;
                            String author = (String) call.argument("author");
                            if (author == null) {
                                author = "Vidora";
                            }
                            mainActivity.author = author;
                            Number durationArgument = (Number) call.argument("durationMs");
                            mainActivity.durationMs = durationArgument != null ? durationArgument.longValue() : 0L;
                            Number positionArgument = (Number) call.argument("positionMs");
                            mainActivity.positionMs = positionArgument != null ? positionArgument.longValue() : 0L;
                            Boolean playingArgument = (Boolean) call.argument("isPlaying");
                            mainActivity.isPlaying = playingArgument != null ? playingArgument.booleanValue() : true;
                            // Sets auto-entry from the new playing state in the same way as
                            // updatePlaybackState, and also ignores failures.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                try {
                                    ApiLevel26.preparePipParamsBuilder();
                                    mainActivity.setPictureInPictureParams(ApiLevel26.newPipParamsBuilder().setAspectRatio(new Rational(16, 9)).setAutoEnterEnabled(mainActivity.isPlaying).build());
                                } catch (Exception unused3) {
                                }
                            }
                            // The service receives the full state as intent extras, under the same
                            // key names as the channel arguments.
                            Intent intent = new Intent(mainActivity, MediaPlaybackService.class);
                            intent.setAction("com.elranor.gamatube.action.START");
                            intent.putExtra("title", mainActivity.title);
                            intent.putExtra("author", mainActivity.author);
                            intent.putExtra("durationMs", mainActivity.durationMs);
                            intent.putExtra("positionMs", mainActivity.positionMs);
                            intent.putExtra("isPlaying", mainActivity.isPlaying);
                            // From API 26 the service is started as a foreground service through
                            // the helper; older versions use plain startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ApiLevel26.startForegroundService(mainActivity, intent);
                            } else {
                                mainActivity.startService(intent);
                            }
                            // If a service reference already exists, it is given a new callback
                            // tied to this activity.
                            MediaPlaybackService mediaPlaybackService = mainActivity.playbackService;
                            if (mediaPlaybackService != null) {
                                mediaPlaybackService.methodChannel = new PlaybackCallback(0, mainActivity);
                            }
                            res.success(Boolean.TRUE);
                            return;
                        }
                    }
                }
                res.notImplemented();
                return;
        }
    }
}
