// Stand-in for every outside service the app calls over HTTPS: one HTTP server on a loopback port.
// It serves the back end (Backend), the mobile money gateway (Gateway) and the mail and SMS APIs (MailApi,
// SmsApi), routed by the first path segment, the host the app names. Push messaging is in-process (Push).
// Tests call the static methods below; `main` starts it for the README's start command.
package servers;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** The seed file of the back end's store, relative to the repository root (the working directory). */
    public static final String SEED = "stubs/servers/seed.json";

    /** A saving as the back end holds it; balance is deposit + top-ups - paid-out withdrawals. */
    public record Saving(String id, String clientId, String purpose, String duration, String payday,
                         String paydayShown, double fee, double balance) {
    }

    /** A deposit ("Deposit"), top-up ("Top Up") or cash-out request ("Withdraw"); status Pending, Success or Failed. */
    public record Transaction(String token, String clientId, String savingId, String type, double amount,
                              String date, String status) {
    }

    public record Mail(String apiKey, String sender, List<String> to, String subject, String htmlContent,
                       String messageId) {
    }

    public record Sms(String key, String to, String msg, String senderId) {
    }

    record Request(String method, String rest, Map<String, String> query, Headers headers, String body) {
    }

    record Reply(int code, String type, String body) {
        static Reply json(Object o) {
            return new Reply(200, "application/json", o.toString());
        }

        static Reply text(String s) {
            return new Reply(200, "text/plain", s);
        }
    }

    private static HttpServer server;
    private static Gateway gateway;
    private static Backend backend;
    private static MailApi mail;
    private static SmsApi sms;

    private StandInServer() {
    }

    /** Starts every stand-in afresh (store from the seed file, no payments, mails, SMS or topics). */
    public static synchronized String start(int port) throws IOException {
        gateway = new Gateway();
        backend = new Backend(Path.of(SEED), gateway);
        mail = new MailApi();
        sms = new SmsApi();
        Push.clear();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", StandInServer::route);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        String host = loopback.getHostAddress();
        if (loopback instanceof Inet6Address)
            host = "[" + host + "]";
        // With port 0 the server takes a free port, and the URL returned carries the port actually
        // bound. An IPv6 loopback address is bracketed so the URL stays valid.
        return "http://" + host + ":" + server.getAddress().getPort();
    }

    // ---- what tests call ----

    /** Settles a gateway payment as "Success" or "Failed". */
    public static void settle(String token, String status) {
        gateway.settle(token, status);
    }

    /** Every gateway token, oldest first. */
    public static List<String> tokens() {
        return gateway.tokens();
    }

    public static List<Mail> mails() {
        return mail.mails();
    }

    public static List<Sms> sms() {
        return sms.messages();
    }

    public static List<Saving> savings(String clientId) {
        return backend.savings(clientId);
    }

    /** The balance of a saving; an unknown saving throws. */
    public static double balance(String savingId) {
        return backend.balance(savingId);
    }

    /** The client's transactions of every kind and status, oldest first. */
    public static List<Transaction> transactions(String clientId) {
        return backend.transactions(clientId);
    }

    /** The cash-out requests ("Withdraw" transactions) on a saving, oldest first. */
    public static List<Transaction> cashoutRequests(String savingId) {
        return backend.cashoutRequests(savingId);
    }

    // ---- routing ----

    private static void route(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            int slash = path.indexOf('/', 1);
            String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
            String rest = slash < 0 ? "" : path.substring(slash);
            Request r = new Request(ex.getRequestMethod(), rest, query(ex.getRequestURI().getRawQuery()),
                    ex.getRequestHeaders(), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = switch (host) {
                case "mobileapps.example" -> backend.handle(r);
                case "paybox.com.co", "payments.example" -> gateway.handle(r);
                case "api.sendinblue.com" -> mail.handle(r);
                case "apps.mnotify.net" -> sms.handle(r);
                default -> notFound();
            };
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain", e.toString());
        }
        byte[] body = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type() + "; charset=utf-8");
        // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked body of
        // unknown length.
        ex.sendResponseHeaders(reply.code(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Reply notFound() {
        return new Reply(404, "text/plain", "Not Found");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null)
            return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty())
                continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            // A pair without '=' gets an empty value, and a repeated key keeps its last value.
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
