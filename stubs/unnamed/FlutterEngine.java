package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter engine, a host program that is not rebuilt here. It keeps the method
 * channels' handlers, lets the Dart side's part call a channel method and read the answer, and
 * records every call the app invokes on Dart.
 */
public final class FlutterEngine {
    public final Map<String, MethodCallListener> handlers = new HashMap<>();
    /** Each call the app made on Dart, as "channel method arguments". */
    public final List<String> dartCalls = new ArrayList<>();

    /** Calls a channel method as Dart would and returns the answer the handler gave. */
    public final Reply call(String channel, String method, Map<String, Object> arguments) {
        final Reply reply = new Reply();
        // A channel with no handler throws NullPointerException here. In Flutter, the Dart caller
        // instead gets a MissingPluginException.
        this.handlers.get(channel).onMethodCall(new ChannelCall(method, arguments), reply);
        return reply;
    }

    /** The answer as Dart sees it: "success value", "error code: message" or "notImplemented". */
    public static final class Reply implements ChannelResult {
        public String answer;

        @Override
        public final void success(Object result) {
            this.answer = "success " + result;
        }

        @Override
        public final void error(String errorCode, String errorMessage, Object errorDetails) {
            this.answer = "error " + errorCode + ": " + errorMessage;
        }

        @Override
        public final void notImplemented() {
            this.answer = "notImplemented";
        }

        @Override
        public final String toString() {
            return this.answer;
        }
    }
}
