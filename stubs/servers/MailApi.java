// Stand-in for the Sendinblue mail API, https://api.sendinblue.com/v3/smtp/email.
// A POST with an api-key header and a JSON body holding sender.email, to[].email, subject and htmlContent is
// kept and answered 201 {"messageId"}; anything else is a 400.
package servers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accepted mails are only recorded for tests to read. Any non-empty api-key is taken, whereas the
 * real mail API rejects an unknown key with 401. Every rejection here is a 400 with code
 * missing_parameter.
 */
final class MailApi {
    private final ArrayList<StandInServer.Mail> mails = new ArrayList<>();

    synchronized StandInServer.Reply handle(StandInServer.Request r) {
        if (!r.rest().equals("/v3/smtp/email"))
            return StandInServer.notFound();
        try {
            String key = r.headers().getFirst("api-key");
            JSONObject body = new JSONObject(r.body());
            String sender = body.getJSONObject("sender").getString("email");
            JSONArray toList = body.getJSONArray("to");
            List<String> to = new ArrayList<>();
            for (int i = 0; i < toList.length(); i++)
                to.add(toList.getJSONObject(i).getString("email"));
            String subject = body.getString("subject");
            String html = body.getString("htmlContent");
            if (!r.method().equals("POST") || key == null || key.isEmpty() || sender.isEmpty() || to.isEmpty()
                    || to.contains("") || subject.isEmpty() || html.isEmpty())
                return badRequest("method, api-key, sender.email, to[].email, subject or htmlContent missing");
            String id = "<" + UUID.randomUUID() + "@mail.standin>";
            mails.add(new StandInServer.Mail(key, sender, List.copyOf(to), subject, html, id));
            return new StandInServer.Reply(201, "application/json", new JSONObject().put("messageId", id).toString());
        } catch (JSONException e) {
            return badRequest(e.getMessage());
        }
    }

    synchronized List<StandInServer.Mail> mails() {
        return new ArrayList<>(mails);
    }

    private static StandInServer.Reply badRequest(String message) {
        try {
            return new StandInServer.Reply(400, "application/json",
                    new JSONObject().put("code", "missing_parameter").put("message", message).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
