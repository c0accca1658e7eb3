/*
 * Holds the current title, author, duration, position and isPlaying, and mirrors them into a media
 * session and one media notification. Commands arrive as intents in onStartCommand, including
 * those from the notification's own buttons. Each handler updates the fields, calls
 * updatePlaybackState and updateNotification, and forwards user actions through methodChannel when
 * it is set. onCreate creates the notification channel, the session and a partial wake lock, and
 * onDestroy releases the lock and tears down the session. startForeground, notify and cancel all
 * use id 1001, so they act on the same notification.
 */
package com.elranor.gamatube.gamatube;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.elranor.gamatube.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import unnamed.ApiLevel26;
import unnamed.ControllerCallback;
import unnamed.ForegroundServiceApi;
import unnamed.KeyTypeMap;
import unnamed.MediaNotificationStyle;
import unnamed.MetadataBuilder;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.PlaybackBinder;
import unnamed.PlaybackSession;
import unnamed.PlaybackStateApi;
import unnamed.PlaybackStateExtrasApi;
import unnamed.ServiceChannel;
import unnamed.SessionCallback;
import unnamed.SessionImpl;
import unnamed.ThrowHelper;

public final class MediaPlaybackService extends Service {
    public static final int STABLE = 0;

    /**
     * Built around this service and handed to every bound client by onBind.
     */
    public final PlaybackBinder binder = new PlaybackBinder(this);
    /**
     * Never assigned in this class. Every send below checks it for null, so events are dropped
     * while it is unset.
     */
    public ServiceChannel methodChannel;
    /**
     * Starts true, so a notification built before any state arrives shows Pause and is ongoing.
     */
    public boolean isPlaying = true;
    public PowerManager.WakeLock wakeLock;
    public NotificationManager notificationManager;
    public PlaybackSession mediaSession;

    public String title = "GAMATUBE Video";
    public String author = "GAMATUBE";
    public long durationMs;
    public long positionMs;

    public final void seekTo(long positionMs) {
        this.positionMs = positionMs;
        // Republishes with the unchanged isPlaying; only the position differs.
        this.updatePlaybackState(positionMs, this.isPlaying);
        this.updateNotification();

        if (this.methodChannel != null) {
            // Reports the seek as a map such as {positionMs: 30000}, so the other side of the
            // channel can follow it.
            this.methodChannel.send("onSeekTo", Collections.singletonMap("positionMs", positionMs));
        }
    }

    public final Notification buildNotification() {
        final PlaybackSession session = this.mediaSession;

        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking another instance.
        final Intent openIntent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request codes 0 to 3 keep the four PendingIntents apart. FLAG_UPDATE_CURRENT refreshes a
        // matching one, and FLAG_IMMUTABLE gives the explicit mutability that API 31 and above
        // require.
        final PendingIntent openPI = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        final Intent prevIntent = new Intent(this, MediaPlaybackService.class).setAction("com.elranor.gamatube.action.PREV");
        final PendingIntent prevPI = PendingIntent.getService(this, 1, prevIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The middle button sends the opposite of the current state. While playing it sends PAUSE
        // with the pause icon and title "Pause"; while paused it sends PLAY.
        final String playPauseAction = this.isPlaying ? "com.elranor.gamatube.action.PAUSE" : "com.elranor.gamatube.action.PLAY";
        final Intent playPauseIntent = new Intent(this, MediaPlaybackService.class).setAction(playPauseAction);
        final PendingIntent playPausePI = PendingIntent.getService(this, 2, playPauseIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        final Intent nextIntent = new Intent(this, MediaPlaybackService.class).setAction("com.elranor.gamatube.action.NEXT");
        final PendingIntent nextPI = PendingIntent.getService(this, 3, nextIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        final int playPauseIcon = this.isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        final String playPauseTitle = this.isPlaying ? "Pause" : "Play";

        final NotificationBuilder builder = new NotificationBuilder(this, "gamatube_playback_channel");
        builder.notification.icon = R.mipmap.ic_launcher;
        builder.contentTitle = NotificationBuilder.limitLength(this.title);
        builder.contentText = NotificationBuilder.limitLength(this.author);
        builder.contentIntent = openPI;
        builder.visibility = Notification.VISIBILITY_PUBLIC;
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        // Ongoing only while playing, so a paused notification can be swiped away.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, this.isPlaying);

        builder.actions.add(new NotificationAction(android.R.drawable.ic_media_previous, "Previous", prevPI));
        builder.actions.add(new NotificationAction(playPauseIcon, playPauseTitle, playPausePI));
        builder.actions.add(new NotificationAction(android.R.drawable.ic_media_next, "Next", nextPI));

        // Without a session the notification carries plain actions and no media style.
        if (session != null) {
            MediaNotificationStyle mediaStyle = new MediaNotificationStyle();
            mediaStyle.compactActions = null;
            mediaStyle.sessionToken = session.impl.token;
            // Indexes into actions in the order they were added, so previous, play/pause and next
            // all stay in the compact view.
            mediaStyle.compactActions = new int[]{0, 1, 2};
            builder.setStyle(mediaStyle);
        }

        return builder.build();
    }

    public final void updatePlaybackState(long positionMs, boolean isPlaying) {
        // Only playing or paused is ever reported, never stopped or buffering.
        final int playbackState = isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        final long actions = 894L;

        ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();

        // The update time goes with the position and speed 1.0, so controllers can extrapolate the
        // current position from the elapsed-realtime clock.
        final long updateTime = SystemClock.elapsedRealtime();

        final PlaybackStateCompat stateCompat = new PlaybackStateCompat(
                playbackState,
                positionMs,
                0L,
                1.0f,
                actions,
                0,
                null,
                updateTime,
                customActions,
                -1L,
                null
        );

        // While mediaSession is null the state is built but not published.
        final PlaybackSession session = this.mediaSession;

        if (session != null) {
            final SessionImpl impl = session.impl;
            impl.playbackState = stateCompat;
            synchronized (impl.lock) {
                // Notifies each controller callback under the session lock. A RemoteException from
                // one controller is ignored so the rest still get the update.
                for (int i = impl.controllerCallbacks.beginBroadcast() - 1; i >= 0; --i) {
                    final ControllerCallback item = impl.controllerCallbacks.getBroadcastItem(i);

                    try {
                        item.onPlaybackStateChanged(stateCompat);
                    } catch (RemoteException ignored) {
                    }
                }

                impl.controllerCallbacks.finishBroadcast();
            }

            // The framework PlaybackState is built only when none is cached in stateFwk. Once
            // built, it is kept there for later calls.
            if (stateCompat.stateFwk == null) {
                // Copies each compat field into a framework PlaybackState builder, including
                // custom actions, the active queue item and extras.
                PlaybackState.Builder builder = PlaybackStateApi.newBuilder();
                PlaybackStateApi.setState(builder, stateCompat.state, stateCompat.position, stateCompat.speed, stateCompat.updateTime);
                PlaybackStateApi.setBufferedPosition(builder, stateCompat.bufferedPosition);
                PlaybackStateApi.setActions(builder, stateCompat.actions);
                PlaybackStateApi.setErrorMessage(builder, stateCompat.errorMessage);

                Iterator<PlaybackStateCompat.CustomAction> iterator = stateCompat.customActions.iterator();

                while (iterator.hasNext()) {
                    PlaybackStateCompat.CustomAction customAction = iterator.next();
                    PlaybackState.CustomAction.Builder actionBuilder = PlaybackStateApi.newCustomActionBuilder(customAction.action, customAction.name, customAction.icon);
                    PlaybackStateApi.setCustomActionExtras(actionBuilder, customAction.extras);
                    PlaybackStateApi.addCustomAction(builder, PlaybackStateApi.buildCustomAction(actionBuilder));
                }

                PlaybackStateApi.setActiveQueueItemId(builder, stateCompat.activeItemId);
                PlaybackStateExtrasApi.setExtras(builder, stateCompat.extras);

                stateCompat.stateFwk = PlaybackStateApi.build(builder);
            }

            final MediaSession mediaSession = impl.session;
            // Published on every call, so the framework session always gets the state built by
            // this call.
            mediaSession.setPlaybackState(stateCompat.stateFwk);
        }

        final MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.putString("android.media.metadata.TITLE", this.title);
        metadataBuilder.putString("android.media.metadata.ARTIST", this.author);

        long duration = this.durationMs;
        // METADATA_KEYS_TYPE maps each key to its value type. DURATION may be put as a long only
        // when the map lacks it or maps it to 0.
        final KeyTypeMap keySet = MediaMetadataCompat.METADATA_KEYS_TYPE;

        if (keySet.containsKey("android.media.metadata.DURATION") && keySet.get("android.media.metadata.DURATION").intValue() != 0) {
            // On a type mismatch the session metadata is left untouched.
            ThrowHelper.illegalArgument("The android.media.metadata.DURATION key cannot be used to put a long");
        } else {
            // A duration of 0 is still stored.
            metadataBuilder.bundle.putLong("android.media.metadata.DURATION", duration);
            final MediaMetadataCompat metadataCompat = new MediaMetadataCompat(metadataBuilder.bundle);

            if (session != null) {
                final SessionImpl impl = session.impl;
                impl.metadata = metadataCompat;
                final MediaSession mediaSession = impl.session;

                if (metadataCompat.metadataFwk == null) {
                    // The framework MediaMetadata is made by writing the compat metadata to a
                    // Parcel, rewinding to position 0 and reading it back. recycle returns the
                    // parcel to the pool.
                    final Parcel parcel = Parcel.obtain();
                    metadataCompat.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    metadataCompat.metadataFwk = MediaMetadata.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                }

                mediaSession.setMetadata(metadataCompat.metadataFwk);
            }
        }
    }

    public final void updateNotification() {
        final Notification notification = this.buildNotification();
        // Without a manager the built notification is discarded. Id 1001 replaces whatever is
        // shown under that id, including the foreground notification.
        if (this.notificationManager != null) {
            this.notificationManager.notify(1001, notification);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Looked up by the string value of Context.NOTIFICATION_SERVICE; a null result stays null
        // through the cast.
        final Object systemService = this.getSystemService("notification");
        this.notificationManager = (NotificationManager) systemService;

        // From API 26 a notification needs an existing channel, so the channel is registered here
        // before anything is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApiLevel26.prepareNotificationChannel();
            final NotificationChannel channel = ApiLevel26.newPlaybackChannel();
            ApiLevel26.setChannelDescription(channel);
            ApiLevel26.setChannelBadge(channel);
            ApiLevel26.setChannelLockscreenVisibility(channel);

            if (this.notificationManager != null) {
                this.notificationManager.createNotificationChannel(channel);
            }
        }

        final PlaybackSession session = new PlaybackSession(this);
        SessionImpl impl = session.impl;
        SessionCallback callback = new SessionCallback(this);
        // new Handler() binds to the looper of the thread running onCreate, so session callbacks
        // are delivered on that thread.
        impl.setCallback(callback, new Handler());
        impl.session.setActive(true);

        // The session is stored and the wake lock taken only when the session has no listeners.
        // Otherwise unexpected is called and mediaSession stays null.
        Iterator<Object> iterator = session.listeners.iterator();

        if (!iterator.hasNext()) {
            this.mediaSession = session;

            try {
                // If any step fails, wakeLock stays null, and the release code in onDestroy and
                // STOP skips it through its null check.
                final Object powerObj = this.getSystemService("power");
                final PowerManager powerManager = (PowerManager) powerObj;
                final String tag = "GAMATUBE:BackgroundPlaybackWakeLock";
                // A partial wake lock keeps the CPU running with the screen off. Because it is not
                // reference-counted, one release frees it however often it was acquired.
                final PowerManager.WakeLock wake = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
                wake.setReferenceCounted(false);
                // Held for at most 12 hours.
                wake.acquire(43200000L);
                this.wakeLock = wake;
            } catch (Exception ignored) {
            }
            return;
        }

        iterator.next();
        ThrowHelper.unexpected();
    }

    @Override
    public final void onDestroy() {
        try {
            // Released before the session teardown, so the CPU is let go even if a later step
            // throws.
            if (this.wakeLock != null && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        } catch (Exception ignored) {
        }

        final PlaybackSession session = this.mediaSession;

        if (session != null) {
            final SessionImpl impl = session.impl;
            final MediaSession frameworkSession = impl.session;
            // Killing the callback list stops all further broadcasts to controllers before the
            // session goes.
            impl.controllerCallbacks.kill();

            // On API 27 only, the private mCallback handler of the framework session is read by
            // reflection and emptied of pending messages, so queued callbacks do not run after
            // release. A failure is only logged.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                try {
                    Class cls = frameworkSession.getClass();
                    String fieldName = "mCallback";
                    Field field = cls.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object cbObj = field.get(frameworkSession);
                    Handler handler = (Handler) cbObj;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                    Log.w("MediaSessionCompat", "Exception happened while accessing MediaSession.mCallback.", e);
                }
            }

            // The callback and session reference are cleared before release, so nothing reaches
            // this service through the session afterwards.
            frameworkSession.setCallback(null);
            impl.callback.sessionRef.set(null);
            frameworkSession.release();
        }

        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or an intent without an action, goes straight to the return.
        String action = intent != null ? intent.getAction() : null;

        if (action != null) {
            switch (action) {
                case "com.elranor.gamatube.action.START":
                    final String newTitle = intent.getStringExtra("title");
                    // Missing extras keep the previous value, except isPlaying, which defaults to
                    // true.
                    this.title = newTitle != null ? newTitle : this.title;

                    final String newAuthor = intent.getStringExtra("author");
                    this.author = newAuthor != null ? newAuthor : this.author;

                    this.durationMs = intent.getLongExtra("durationMs", this.durationMs);
                    this.positionMs = intent.getLongExtra("positionMs", this.positionMs);
                    this.isPlaying = intent.getBooleanExtra("isPlaying", true);

                    // State and notification are prepared first, so the foreground notification
                    // already shows the new title and the right button.
                    this.updatePlaybackState(this.positionMs, this.isPlaying);
                    final Notification startNotification = this.buildNotification();

                    // From API 29 the start goes through ForegroundServiceApi. Older versions use
                    // the plain call with id 1001, the id later updates reuse.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ForegroundServiceApi.startForeground(this, startNotification);
                    } else {
                        this.startForeground(1001, startNotification);
                    }
                    break;

                case "com.elranor.gamatube.action.UPDATE":
                    this.positionMs = intent.getLongExtra("positionMs", this.positionMs);
                    // Duration changes only when the extra is above zero, so an update with 0 or
                    // no duration keeps a known value such as 240000 ms.
                    long newDuration = intent.getLongExtra("durationMs", 0L);

                    if (newDuration > 0L) {
                        this.durationMs = newDuration;
                    }

                    // Falls back to the current value when the extra is missing, as positionMs
                    // above does.
                    this.isPlaying = intent.getBooleanExtra("isPlaying", this.isPlaying);
                    this.updatePlaybackState(this.positionMs, this.isPlaying);
                    this.updateNotification();
                    break;

                case "com.elranor.gamatube.action.PLAY":
                    this.isPlaying = true;
                    this.updatePlaybackState(this.positionMs, this.isPlaying);
                    this.updateNotification();

                    if (this.methodChannel != null) {
                        // Sent after the local state changes, so the notification already shows
                        // Pause when the other side hears of the click.
                        this.methodChannel.send("onPlayClicked", null);
                    }
                    break;

                case "com.elranor.gamatube.action.PAUSE":
                    this.isPlaying = false;
                    this.updatePlaybackState(this.positionMs, this.isPlaying);
                    this.updateNotification();

                    if (this.methodChannel != null) {
                        this.methodChannel.send("onPauseClicked", null);
                    }
                    break;

                // Next and previous change no state here. They are only forwarded, and dropped
                // when methodChannel is null.
                case "com.elranor.gamatube.action.NEXT":
                    if (this.methodChannel != null) {
                        this.methodChannel.send("onNextClicked", null);
                    }
                    break;

                case "com.elranor.gamatube.action.PREV":
                    if (this.methodChannel != null) {
                        this.methodChannel.send("onPreviousClicked", null);
                    }
                    break;

                case "com.elranor.gamatube.action.SEEK":
                    // Without a positionMs extra this seeks to the current position, which still
                    // republishes state and sends onSeekTo.
                    this.seekTo(intent.getLongExtra("positionMs", this.positionMs));
                    break;

                case "com.elranor.gamatube.action.STOP":
                    try {
                        if (this.wakeLock != null && this.wakeLock.isHeld()) {
                            this.wakeLock.release();
                        }
                    } catch (Exception ignored) {
                    }

                    // Removes the foreground notification and also cancels id 1001 in case it was
                    // posted with notify only. Then stopSelf stops the service, leading to
                    // onDestroy.
                    this.stopForeground(STOP_FOREGROUND_REMOVE);

                    if (this.notificationManager != null) {
                        this.notificationManager.cancel(1001);
                    }

                    this.stopSelf();
                    break;
            }
        }

        // START_NOT_STICKY means a service killed by the system is not restarted until a new
        // intent arrives. Unknown actions also reach this return with nothing changed.
        return START_NOT_STICKY;
    }
}
