package unnamed;

/** Stand-in for a Flutter method call handler. */
public interface MethodCallListener {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
