package unnamed;

/**
 * Stand-in for a Flutter method channel: Dart's calls reach the handler set here through the
 * engine, and calls to Dart are recorded on the engine. The Dart side gives no answer.
 */
public final class PlatformChannel {
    public final FlutterEngine engine;
    public final String name;

    public PlatformChannel(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public final void setMethodCallHandler(MethodCallListener handler) {
        this.engine.handlers.put(this.name, handler);
    }

    public final void invoke(String method, Object arguments, ChannelResult callback) {
        this.engine.dartCalls.add(this.name + " " + method + " " + arguments);
    }
}
