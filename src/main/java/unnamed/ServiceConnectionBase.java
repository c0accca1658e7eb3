/*
 * Abstract base that joins binding callbacks with Android's ServiceConnection for subclasses.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class ServiceConnectionBase implements BindingCallbacks, ServiceConnection {
}
