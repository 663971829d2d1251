// Stand-in for push messaging (Firebase Cloud Messaging): keeps the topics the app subscribes to.
// firebasemessaging calls it in-process.
package servers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Subscribing only records the topic in one process-wide set, which StandInServer.start clears.
 */
public final class Push {
    private static final LinkedHashSet<String> topics = new LinkedHashSet<>();

    private Push() {
    }

    public static synchronized void subscribe(String topic) {
        topics.add(topic);
    }

    /** The subscribed topics in the order they were first subscribed. */
    public static synchronized List<String> topics() {
        return new ArrayList<>(topics);
    }

    static synchronized void clear() {
        topics.clear();
    }
}
