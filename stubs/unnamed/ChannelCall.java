package unnamed;

import java.util.Map;

/** Stand-in for a Flutter method call: the method's name and its arguments, a map or null. */
public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * Reads maps only; Flutter's MethodCall.argument also reads a JSONObject.
     */
    public final Object argument(String key) {
        return this.arguments == null ? null : ((Map<?, ?>) this.arguments).get(key);
    }
}
