// Stand-in for the mobile money gateway, https://paybox.com.co and https://payments.example.
// GET /transaction/<token> answers a payment's status. A payment the back end asks for starts Pending and
// only a test's own call (StandInServer.settle) makes it Success or Failed; an unknown token is a 404.
package servers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payments live only in memory, in the order they were created, keyed by 20 hex characters cut
 * from a random UUID. The status reply echoes the token and carries nothing but the status.
 */
final class Gateway {
    private final LinkedHashMap<String, String> payments = new LinkedHashMap<>();

    /** A new Pending payment (a debit of the client or a payout to them); returns its token. */
    synchronized String create() {
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        payments.put(token, "Pending");
        return token;
    }

    synchronized String status(String token) {
        return payments.get(token);
    }

    synchronized void settle(String token, String status) {
        if (!payments.containsKey(token))
            throw new IllegalArgumentException("unknown token " + token);
        if (!status.equals("Success") && !status.equals("Failed"))
            throw new IllegalArgumentException("status must be Success or Failed: " + status);
        payments.put(token, status);
    }

    synchronized List<String> tokens() {
        return new ArrayList<>(payments.keySet());
    }

    StandInServer.Reply handle(StandInServer.Request r) {
        String prefix = "/transaction/";
        String status = r.rest().startsWith(prefix) ? status(r.rest().substring(prefix.length())) : null;
        if (status == null)
            return StandInServer.notFound();
        try {
            return StandInServer.Reply.json(new JSONObject().put("token", r.rest().substring(prefix.length()))
                    .put("status", status));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
