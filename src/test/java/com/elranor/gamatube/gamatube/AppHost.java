/*
 * The one service object is created first and registered as the answer to any bind for its
 * component, so the activity's bindService receives it. Setup runs the activity through its start
 * lifecycle, and idling the main looper delivers the connection. After that, call, press and
 * notification act as Dart and the device would, replaying every service start into that same
 * object.
 */
package com.elranor.gamatube.gamatube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.FlutterEngine;

/**
 * Does the Android host's part under Robolectric, as the device would: it creates the activity,
 * hands the app's service bind, service starts and notification-button presses to
 * MediaPlaybackService.
 */
final class AppHost {
    final Application application = RuntimeEnvironment.getApplication();
    /**
     * The service is created before the activity so that the constructor can register its binder.
     */
    final MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    AppHost() {
        // Binds to this component now get whatever this service's onBind returned.
        shadowOf(this.application).setComponentNameAndServiceForBindService(
                new ComponentName(this.application, MediaPlaybackService.class), this.service.onBind(null));
        this.controller = Robolectric.buildActivity(MainActivity.class).setup();
        this.activity = this.controller.get();
        // Runs queued main-looper work, such as the connection callback, before the constructor
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a channel method as Dart would, then starts what the call started. */
    FlutterEngine.Reply call(String channel, String method, Map<String, Object> arguments) {
        final FlutterEngine.Reply reply = this.activity.flutterEngine.call(channel, method, arguments);
        Intent started;
        // Robolectric only records service starts, so each one is taken off the queue and passed
        // to onStartCommand until none remain.
        while ((started = shadowOf(this.application).getNextStartedService()) != null) {
            this.service.onStartCommand(started, 0, 1);
        }
        return reply;
    }

    Notification notification() {
        // 1001 is the id ForegroundServiceApi passes to startForeground; the result is null when
        // no notification has that id.
        return shadowOf(this.application.getSystemService(NotificationManager.class)).getNotification(1001);
    }

    /** Presses the notification's button with this title. */
    void press(String title) {
        for (Notification.Action action : this.notification().actions) {
            if (action.title.toString().equals(title)) {
                // The saved intent is the one the button's PendingIntent wraps; it reaches the
                // service the way a start would.
                this.service.onStartCommand(shadowOf(action.actionIntent).getSavedIntent(), 0, 1);
                return;
            }
        }
        throw new AssertionError("No button " + title);
    }
}
