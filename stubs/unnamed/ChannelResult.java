package unnamed;

/** Stand-in for a Flutter method call's result: how a handler answers Dart. */
public interface ChannelResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
