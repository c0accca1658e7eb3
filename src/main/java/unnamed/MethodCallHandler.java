package unnamed;

import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Rational;

import com.elranor.gamatube.gamatube.MainActivity;
import com.elranor.gamatube.gamatube.MediaPlaybackService;

/**
 * Kind 0 serves the picture-in-picture calls. Every other kind serves the playback calls.
 */
public final class MethodCallHandler implements MethodCallListener {
    public final int kind;
    public final MainActivity activity;

    public MethodCallHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(ChannelCall call, ChannelResult res) {
        int i = 0;
        int i2 = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = MainActivity.defaultCode;
                String str = (String) call.method;
                if (Equality.areEqual(str, "enterPiP")) {
                    int i4 = Build.VERSION.SDK_INT;
                    // Picture-in-picture needs API 26. Below that the call answers false instead
                    // of an error.
                    if (i4 < 26) {
                        res.success(Boolean.FALSE);
                        return;
                    }
                    try {
                        // Fixed 16:9 window ratio.
                        Rational rational = new Rational(16, 9);
                        ApiLevel26.preparePipParamsBuilder();
                        PictureInPictureParams.Builder builder = ApiLevel26.newPipParamsBuilder().setAspectRatio(rational);
                        if (i4 >= 31) {
                            PipParamsApi31.configureBuilder(builder);
                        }
                        res.success(Boolean.valueOf(mainActivity.enterPictureInPictureMode(builder.build())));
                        return;
                    } catch (Exception e) {
                        // Any failure goes back to the caller as PIP_ERROR with the exception
                        // message.
                        res.error("PIP_ERROR", e.getLocalizedMessage(), null);
                        return;
                    }
                }
                if (!Equality.areEqual(str, "isPiPSupported")) {
                    res.notImplemented();
                    return;
                }
                // Reported as supported only on API 26 and up, and only when the device declares
                // the picture-in-picture feature.
                if (Build.VERSION.SDK_INT >= 26 && mainActivity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                    i = 1;
                }
                res.success(Boolean.valueOf(i != 0));
                return;
            default:
                int i5 = MainActivity.defaultCode;
                String str2 = (String) call.method;
                if (str2 != null) {
                    // Matching on hashCode picks a candidate, and equals confirms it. A null or
                    // unknown method falls through to notImplemented.
                    switch (str2.hashCode()) {
                        case -982786835:
                            if (str2.equals("updatePlaybackState")) {
                                Number number = (Number) call.argument("positionMs");
                                // Any argument that is missing keeps the value already stored on
                                // the activity.
                                long position = number != null ? number.longValue() : mainActivity.positionMs;
                                Number number2 = (Number) call.argument("durationMs");
                                long duration = number2 != null ? number2.longValue() : mainActivity.durationMs;
                                Boolean bool = (Boolean) call.argument("isPlaying");
                                boolean playing = bool != null ? bool.booleanValue() : mainActivity.isPlaying;
                                mainActivity.positionMs = position;
                                // A duration of zero or less is ignored, so the last positive
                                // duration is kept.
                                if (duration > 0) {
                                    mainActivity.durationMs = duration;
                                }
                                mainActivity.isPlaying = playing;
                                // Auto-enter follows the playing flag and is set only on API 31
                                // and up. A failure here is swallowed so the state update still
                                // finishes.
                                if (Build.VERSION.SDK_INT >= 31) {
                                    try {
                                        ApiLevel26.preparePipParamsBuilder();
                                        mainActivity.setPictureInPictureParams(ApiLevel26.newPipParamsBuilder().setAspectRatio(new Rational(16, 9)).setAutoEnterEnabled(mainActivity.isPlaying).build());
                                    } catch (Exception unused) {
                                    }
                                }
                                // If no service is attached, only the activity state changes, and
                                // the call still succeeds.
                                MediaPlaybackService mediaPlaybackService = mainActivity.playbackService;
                                if (mediaPlaybackService != null) {
                                    long j = mainActivity.positionMs;
                                    long j2 = mainActivity.durationMs;
                                    boolean z = mainActivity.isPlaying;
                                    mediaPlaybackService.positionMs = j;
                                    if (j2 > 0) {
                                        mediaPlaybackService.durationMs = j2;
                                    }
                                    mediaPlaybackService.isPlaying = z;
                                    mediaPlaybackService.updatePlaybackState(j, z);
                                    mediaPlaybackService.updateNotification();
                                }
                                res.success(Boolean.TRUE);
                                return;
                            }
                            break;
                        case 705896509:
                            if (str2.equals("stopPlayback")) {
                                mainActivity.isPlaying = false;
                                MediaPlaybackService mediaPlaybackService2 = mainActivity.playbackService;
                                if (mediaPlaybackService2 != null) {
                                    try {
                                        // The wake lock is released only while held. Errors are
                                        // swallowed so the service still stops.
                                        PowerManager.WakeLock wakeLock = mediaPlaybackService2.wakeLock;
                                        if (wakeLock != null && wakeLock.isHeld()) {
                                            PowerManager.WakeLock wakeLock2 = mediaPlaybackService2.wakeLock;
                                            if (wakeLock2 != null) {
                                                wakeLock2.release();
                                            }
                                        }
                                    } catch (Exception unused2) {
                                    }
                                    // Flag 1 removes the foreground notification. The notification
                                    // with id 1001 is also cancelled before the service stops
                                    // itself.
                                    mediaPlaybackService2.stopForeground(1);
                                    NotificationManager notificationManager = mediaPlaybackService2.notificationManager;
                                    if (notificationManager != null) {
                                        notificationManager.cancel(1001);
                                    }
                                    mediaPlaybackService2.stopSelf();
                                }
                                res.success(Boolean.TRUE);
                                return;
                            }
                            break;
                        case 2006285469:
                            if (str2.equals("startPlayback")) {
                                String str3 = (String) call.argument("title");
                                // Title and author fall back to fixed defaults when absent.
                                if (str3 == null) {
                                    str3 = "Vidora Video";
                                }
                                mainActivity.title = str3;
                                String str4 = (String) call.argument("author");
                                if (str4 == null) {
                                    str4 = "Vidora";
                                }
                                mainActivity.author = str4;
                                Number number3 = (Number) call.argument("durationMs");
                                // Unlike the update call, a missing duration or position resets to
                                // 0, and a missing isPlaying defaults to true.
                                mainActivity.durationMs = number3 != null ? number3.longValue() : 0L;
                                Number number4 = (Number) call.argument("positionMs");
                                mainActivity.positionMs = number4 != null ? number4.longValue() : 0L;
                                Boolean bool2 = (Boolean) call.argument("isPlaying");
                                mainActivity.isPlaying = bool2 != null ? bool2.booleanValue() : true;
                                if (Build.VERSION.SDK_INT >= 31) {
                                    try {
                                        ApiLevel26.preparePipParamsBuilder();
                                        mainActivity.setPictureInPictureParams(ApiLevel26.newPipParamsBuilder().setAspectRatio(new Rational(16, 9)).setAutoEnterEnabled(mainActivity.isPlaying).build());
                                    } catch (Exception unused3) {
                                    }
                                }
                                Intent intent = new Intent(mainActivity, (Class<?>) MediaPlaybackService.class);
                                intent.setAction("com.elranor.gamatube.action.START");
                                intent.putExtra("title", mainActivity.title);
                                intent.putExtra("author", mainActivity.author);
                                intent.putExtra("durationMs", mainActivity.durationMs);
                                intent.putExtra("positionMs", mainActivity.positionMs);
                                intent.putExtra("isPlaying", mainActivity.isPlaying);
                                // From API 26 the service is started as a foreground service,
                                // which then has to call startForeground promptly.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    ApiLevel26.startForegroundService(mainActivity, intent);
                                } else {
                                    mainActivity.startService(intent);
                                }
                                MediaPlaybackService mediaPlaybackService3 = mainActivity.playbackService;
                                // The callback is attached only to a service that is already
                                // attached. A service started just now may not be there yet.
                                if (mediaPlaybackService3 != null) {
                                    mediaPlaybackService3.methodChannel = new PlaybackCallback(0, mainActivity);
                                }
                                res.success(Boolean.TRUE);
                                return;
                            }
                            break;
                    }
                }
                res.notImplemented();
                return;
        }
    }
}
