/*
 * Promotes a service to the foreground under notification id 1001, typed as media playback; this
 * three-argument startForeground needs API 29.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** Foreground start with a service type, from API 29. */
public abstract class ForegroundServiceApi {
    public static void startForeground(Service service, Notification notification) {
        service.startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
