/*
 * The empty configureFlutterEngine registers no plugins, unlike FlutterActivity's default, which
 * registers the generated ones.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Flutter embedding's activity, a host program that is not rebuilt here: it
 * creates the engine and hands it to configureFlutterEngine when the activity is created.
 */
public abstract class BaseActivity extends Activity {
    public final FlutterEngine flutterEngine = new FlutterEngine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.configureFlutterEngine(this.flutterEngine);
    }

    /** The hook where the app registers its channels. */
    public void configureFlutterEngine(FlutterEngine engine) {
    }
}
