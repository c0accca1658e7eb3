package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Kind 0 builds the preferences file location. Any other kind removes a listener from its
 * registry.
 */
public final class DataStoreInitializer extends ArityLambda implements Producer {
    public final int kind;
    public final Object context;
    public final Object argument;

    public DataStoreInitializer(Object obj, int i, Object obj2) {
        super(0);
        this.kind = i;
        this.context = obj;
        this.argument = obj2;
    }

    @Override
    public final Object create() {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.context;
        switch (i) {
            case 0:
                Context context = (Context) obj2;
                ((DataStoreOwner) obj).getClass();
                // Resolves to "datastore/FlutterSharedPreferences.preferences_pb" under the
                // application context's files directory.
                return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat("FlutterSharedPreferences".concat(".preferences_pb")));
            default:
                ((ListenerRegistry) ((RegistryHolder) obj2).registry).remove((RegisteredListener) obj);
                return UnitValue.INSTANCE;
        }
    }
}
