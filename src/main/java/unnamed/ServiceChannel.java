/*
 * PlaybackCallback implements it by forwarding each event to the activity's media channel.
 */
package unnamed;

/** Where the service sends its events. */
public interface ServiceChannel {
    void send(String method, Object arguments);
}
