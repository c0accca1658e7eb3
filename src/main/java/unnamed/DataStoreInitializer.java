/*
 * Produces a value on demand, with kind choosing the work. Kind 0 builds the preferences file path
 * under the application's files directory from a Context. Any other kind removes a listener from a
 * holder's registry and returns the unit value.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class DataStoreInitializer extends ArityLambda implements Producer {
    public final int kind;
    public final Object context;
    public final Object argument;

    public DataStoreInitializer(Object context, int kind, Object argument) {
        super(0);
        this.kind = kind;
        this.context = context;
        this.argument = argument;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.context;
                ((DataStoreOwner) this.argument).getClass();
                return new File(context.getApplicationContext().getFilesDir(), "datastore/FlutterSharedPreferences.preferences_pb");
            // Every kind other than 0 lands here, so context and argument must then be a registry
            // holder and a registered listener.
            default:
                ((RegistryHolder) this.context).registry.remove((RegisteredListener) this.argument);
                return UnitValue.INSTANCE;
        }
    }
}
