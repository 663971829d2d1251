// Stand-in for the mNotify SMS API, https://apps.mnotify.net/smsapi.
// A GET with key, to, msg and sender_id is kept and answered {"code":"1000"}; a missing one gets another code.
package servers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Messages are only recorded for tests to read. The check stops at the first empty parameter, and
 * the 1002 reply names only that one.
 */
final class SmsApi {
    private final ArrayList<StandInServer.Sms> messages = new ArrayList<>();

    synchronized StandInServer.Reply handle(StandInServer.Request r) {
        if (!r.rest().equals("/smsapi"))
            return StandInServer.notFound();
        Map<String, String> q = r.query();
        for (String p : new String[]{"key", "to", "msg", "sender_id"})
            if (q.getOrDefault(p, "").isEmpty())
                return StandInServer.Reply.json("{\"code\":\"1002\",\"message\":\"missing " + p + "\"}");
        messages.add(new StandInServer.Sms(q.get("key"), q.get("to"), q.get("msg"), q.get("sender_id")));
        return StandInServer.Reply.json("{\"code\":\"1000\",\"message\":\"Message sent\"}");
    }

    synchronized List<StandInServer.Sms> messages() {
        return new ArrayList<>(messages);
    }
}
