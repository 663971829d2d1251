// Stand-in for the app's own back end, https://mobileapps.example/wallet.
// index.php?action=... and loadwallet.php / topupwallet.php / payoutwallet.php work on an in-memory store
// filled from seed.json and changed by the actions; every reply is computed from the store.
package servers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Backend {
    static final String DEPOSIT = "Deposit", TOP_UP = "Top Up", WITHDRAW = "Withdraw";
    static final String PENDING = "Pending", SUCCESS = "Success", FAILED = "Failed";
    /** How the app shows a payout day (actloadwallet's "EEE, d MMM yyyy"). */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.US);

    private static final class Client {
        String id, name, phone, password;
        final LinkedHashMap<String, String> networks = new LinkedHashMap<>(); // payment number -> network
        JSONArray notifications;
    }

    private static final class Wallet {
        String id, clientId, purpose, duration, payday, paydayShown;
        double fee;
    }

    /** One deposit, top-up or cash-out request; a Success one moves the balance of its saving. */
    private static final class Entry {
        String token, clientId, savingId, type, date, status;
        String duration, payday, paydayShown, purpose;
        double amount;
    }

    private final Gateway gateway;
    private final double fee, elevy;
    private final LinkedHashMap<String, Client> clients = new LinkedHashMap<>();
    private final LinkedHashMap<String, Wallet> wallets = new LinkedHashMap<>();
    private final ArrayList<Entry> entries = new ArrayList<>();

    Backend(Path seed, Gateway gateway) {
        this.gateway = gateway;
        try {
            JSONObject s = new JSONObject(Files.readString(seed, StandardCharsets.UTF_8));
            fee = s.getDouble("service_fee");
            elevy = s.getDouble("elevy");
            JSONArray cs = s.getJSONArray("clients");
            for (int i = 0; i < cs.length(); i++) {
                JSONObject o = cs.getJSONObject(i);
                Client c = new Client();
                c.id = o.getString("id");
                c.name = o.getString("name");
                c.phone = o.getString("phone");
                c.password = o.getString("password");
                JSONArray ns = o.getJSONArray("numbers");
                for (int j = 0; j < ns.length(); j++) {
                    JSONObject n = ns.getJSONObject(j);
                    c.networks.put(n.getString("phone_number"), n.getString("network"));
                }
                c.notifications = o.getJSONArray("notifications");
                clients.put(c.id, c);
                JSONArray ss = o.getJSONArray("savings");
                for (int j = 0; j < ss.length(); j++)
                    seedSaving(c.id, ss.getJSONObject(j));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad seed file " + seed, e);
        }
    }

    /** A saving of the seed: its deposit was paid `duration` days before a payday relative to today. */
    private void seedSaving(String clientId, JSONObject o) throws JSONException {
        LocalDate payday = LocalDate.now().plusDays(o.getInt("payday_in_days"));
        Entry e = new Entry();
        e.token = "seed-" + o.getString("id");
        e.clientId = clientId;
        e.savingId = o.getString("id");
        e.type = DEPOSIT;
        e.amount = o.getDouble("deposit");
        e.date = payday.minusDays(o.getInt("duration")).toString();
        e.status = PENDING;
        e.duration = String.valueOf(o.getInt("duration"));
        e.payday = payday.toString();
        e.paydayShown = payday.format(SHOWN);
        e.purpose = o.getString("purpose");
        entries.add(e);
        settle(e, SUCCESS);
    }

    synchronized StandInServer.Reply handle(StandInServer.Request r) {
        try {
            switch (r.rest()) {
                case "/wallet/index.php":
                    return action(r.query());
                case "/wallet/loadwallet.php":
                    return StandInServer.Reply.text(settleAll(DEPOSIT));
                case "/wallet/topupwallet.php":
                    return StandInServer.Reply.text(settleAll(TOP_UP));
                case "/wallet/payoutwallet.php":
                    return StandInServer.Reply.text(settleAll(WITHDRAW));
                default:
                    return StandInServer.notFound();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private StandInServer.Reply action(Map<String, String> q) throws JSONException {
        String action = q.getOrDefault("action", "");
        switch (action) {
            case "GetDetails": {
                Client c = clients.get(q.get("clientid"));
                JSONArray out = new JSONArray();
                if (c != null)
                    out.put(row("name", c.name, "phone", c.phone));
                return json(out);
            }
            case "service_fees":
                return json(new JSONArray().put(row("fee", fee, "elevy", elevy)));
            case "GetWallet": {
                JSONArray out = new JSONArray();
                for (Wallet w : walletsOf(q.get("clientid")))
                    out.put(row("transaction_id", w.id, "amount", balanceOf(w.id), "duration_date", w.payday,
                            "duration_date2", w.paydayShown, "fee", w.fee));
                return json(out);
            }
            case "TotalWallet": {
                List<Wallet> ws = walletsOf(q.get("id"));
                if (ws.isEmpty())
                    return text("null");
                double total = 0;
                for (Wallet w : ws)
                    total += balanceOf(w.id);
                return json(new JSONArray().put(row("total", round2(total))));
            }
            case "GetDate":
                return text(LocalDate.now().toString());
            case "viewRecentTransaction": {
                JSONArray out = new JSONArray();
                for (int i = entries.size() - 1; i >= 0; i--) {
                    Entry e = entries.get(i);
                    if (e.clientId.equals(q.get("clientid")) && e.status.equals(SUCCESS))
                        out.put(row("transaction_type", e.type, "transaction_date", e.date, "amount", round2(e.amount),
                                "customer_id", e.clientId));
                }
                return json(out);
            }
            case "Signin": {
                for (Client c : clients.values())
                    if (c.phone.equals(q.get("PhoneNumber")) && c.password.equals(q.get("Password")))
                        return json(new JSONArray().put(row("id", c.id, "name", c.name, "phone", c.phone)));
                return text("null");
            }
            case "GetTopupAmount": {
                List<Wallet> ws = walletsOf(q.get("clientid"));
                if (ws.isEmpty())
                    return text("null");
                JSONArray out = new JSONArray();
                for (Wallet w : ws)
                    out.put(row("transaction_id", w.id, "amount", balanceOf(w.id), "purpose", w.purpose,
                            "duration_date2", w.paydayShown));
                return json(out);
            }
            case "ViewAllNotifications": {
                Client c = clients.get(q.get("clientid"));
                return json(c == null ? new JSONArray() : c.notifications);
            }
            case "GetPaymentWallet": {
                Client c = clients.get(q.get("clientid"));
                JSONArray out = new JSONArray();
                if (c != null)
                    for (String number : c.networks.keySet())
                        out.put(row("phone_number", number));
                return json(out);
            }
            case "GetNetwork": {
                Client c = clients.get(q.get("clientid"));
                JSONArray out = new JSONArray();
                if (c != null && c.networks.containsKey(q.get("phone")))
                    out.put(row("network", c.networks.get(q.get("phone"))));
                return json(out);
            }
            case "LoadWallettDue": {
                double amount = number(q.get("amount"));
                if (!clients.containsKey(q.get("orderid")) || !(amount > 0) || !tenDigits(q.get("mobile_number")))
                    return json(row("status", FAILED));
                return json(row("token", gateway.create(), "status", PENDING));
            }
            case "ProcessTransactions":
                return text(record(q, DEPOSIT) == null ? "Invalid" : "Correct");
            case "ProcessTransactionsTop":
                return text(record(q, TOP_UP) == null ? "Invalid" : "Correct");
            case "ProcessTransactions1":
                return text(paid(q, DEPOSIT) ? "Correct" : "Invalid");
            case "ProcessTransactionsTop1":
                return text(paid(q, TOP_UP) ? "Correct" : "Invalid");
            case "GetTopupDetails": {
                Wallet w = walletOf(q.get("clientid"), q.get("transactionid"));
                JSONArray out = new JSONArray();
                if (w != null)
                    out.put(row("amount", balanceOf(w.id), "duration", w.duration, "duration_date2", w.paydayShown,
                            "purpose", w.purpose));
                return json(out);
            }
            case "viewCashoutRequest": {
                JSONArray out = new JSONArray();
                for (Entry e : entries)
                    if (e.type.equals(WITHDRAW) && e.clientId.equals(q.get("clientid"))
                            && e.savingId.equals(q.get("walletID")))
                        out.put(row("status", e.status, "transactionid", e.savingId));
                return json(out);
            }
            case "TotalWithdrawal": {
                double total = 0;
                boolean any = false;
                for (Entry e : entries)
                    if (e.type.equals(WITHDRAW) && e.status.equals(SUCCESS) && e.clientId.equals(q.get("clientid"))
                            && e.date.equals(q.get("date"))) {
                        total += e.amount;
                        any = true;
                    }
                return any ? json(new JSONArray().put(row("total", round2(total)))) : text("null");
            }
            case "PayoutDueNew": {
                Wallet w = walletOf(q.get("orderid"), q.get("transactionid"));
                double amount = number(q.get("amount"));
                if (w == null || !(amount > 0) || round2(amount) > balanceOf(w.id)
                        || !tenDigits(q.get("mobile_number")))
                    return json(row("status", FAILED));
                Entry e = new Entry();
                e.token = gateway.create();
                e.clientId = w.clientId;
                e.savingId = w.id;
                e.type = WITHDRAW;
                e.amount = round2(amount);
                e.date = LocalDate.now().toString();
                e.status = PENDING;
                entries.add(e);
                return json(row("token", e.token, "status", PENDING));
            }
            case "UpdateTransaction": {
                Wallet w = walletOf(q.get("clientID"), q.get("transactionid"));
                if (w == null)
                    return text("Invalid");
                for (Entry e : entries)
                    if (e.type.equals(WITHDRAW) && e.status.equals(PENDING) && e.savingId.equals(w.id)) {
                        if (!q.getOrDefault("transactiondate", "").isEmpty())
                            e.date = q.get("transactiondate");
                        settle(e, q.getOrDefault("transactionStatus", ""));
                        break;
                    }
                return text("Correct");
            }
            default:
                return new StandInServer.Reply(400, "text/plain", "Unknown action " + action);
        }
    }

    /**
     * ProcessTransactions / ProcessTransactionsTop: the entry of that gateway token, recorded Pending
     * when new; null when the token is unknown, the amount not valid or a top-up's saving unknown.
     */
    private Entry record(Map<String, String> q, String type) {
        String token = q.getOrDefault("token", "");
        if (gateway.status(token) == null)
            return null;
        for (Entry e : entries)
            if (token.equals(e.token))
                return e.type.equals(type) ? e : null;
        double amount = number(q.get("amount"));
        if (!clients.containsKey(q.get("Clientid")) || !(amount > 0)
                || type.equals(TOP_UP) && walletOf(q.get("Clientid"), q.get("transactionid")) == null)
            return null;
        Entry e = new Entry();
        e.token = token;
        e.clientId = q.get("Clientid");
        e.savingId = q.getOrDefault("transactionid", "");
        e.type = type;
        e.amount = round2(amount);
        String date = q.getOrDefault("transactiondate", "");
        e.date = date.isEmpty() ? LocalDate.now().toString() : date;
        e.status = PENDING;
        e.duration = q.getOrDefault("duration", "");
        e.payday = q.getOrDefault("durationdate", "");
        e.paydayShown = q.getOrDefault("durationdate2", "");
        e.purpose = q.getOrDefault("purpose", "");
        entries.add(e);
        return e;
    }

    /** ProcessTransactions1 / ProcessTransactionsTop1: when the gateway says the token is paid, settles its entry. */
    private boolean paid(Map<String, String> q, String type) {
        if (!SUCCESS.equals(gateway.status(q.getOrDefault("token", ""))))
            return false;
        Entry e = record(q, type);
        if (e == null)
            return false;
        settle(e, SUCCESS);
        Wallet w = wallets.get(e.savingId);
        if (type.equals(DEPOSIT) && w != null && w.purpose.isEmpty())
            w.purpose = q.getOrDefault("purpose", "");
        return true;
    }

    /** loadwallet.php, topupwallet.php, payoutwallet.php: settles the Pending entries the gateway has settled. */
    private String settleAll(String type) {
        int count = 0;
        for (Entry e : entries)
            if (e.type.equals(type) && e.status.equals(PENDING) && settle(e, gateway.status(e.token)))
                count++;
        return String.valueOf(count);
    }

    /** Closes a Pending entry as Success or Failed; a paid deposit creates its saving. */
    private boolean settle(Entry e, String status) {
        if (!e.status.equals(PENDING) || !SUCCESS.equals(status) && !FAILED.equals(status))
            return false;
        e.status = status;
        if (status.equals(SUCCESS) && e.type.equals(DEPOSIT) && !wallets.containsKey(e.savingId)) {
            Wallet w = new Wallet();
            w.id = e.savingId;
            w.clientId = e.clientId;
            w.purpose = e.purpose;
            w.duration = e.duration;
            w.payday = e.payday;
            w.paydayShown = e.paydayShown;
            w.fee = fee;
            wallets.put(w.id, w);
        }
        return true;
    }

    private double balanceOf(String savingId) {
        double b = 0;
        for (Entry e : entries)
            if (e.savingId.equals(savingId) && e.status.equals(SUCCESS))
                b += e.type.equals(WITHDRAW) ? -e.amount : e.amount;
        return round2(b);
    }

    private List<Wallet> walletsOf(String clientId) {
        List<Wallet> out = new ArrayList<>();
        for (Wallet w : wallets.values())
            if (w.clientId.equals(clientId))
                out.add(w);
        return out;
    }

    private Wallet walletOf(String clientId, String savingId) {
        Wallet w = wallets.get(savingId);
        return w != null && w.clientId.equals(clientId) ? w : null;
    }

    // ---- what StandInServer hands to tests ----

    synchronized List<StandInServer.Saving> savings(String clientId) {
        List<StandInServer.Saving> out = new ArrayList<>();
        for (Wallet w : walletsOf(clientId))
            out.add(new StandInServer.Saving(w.id, w.clientId, w.purpose, w.duration, w.payday, w.paydayShown, w.fee,
                    balanceOf(w.id)));
        return out;
    }

    synchronized double balance(String savingId) {
        if (!wallets.containsKey(savingId))
            throw new IllegalArgumentException("unknown saving " + savingId);
        return balanceOf(savingId);
    }

    synchronized List<StandInServer.Transaction> transactions(String clientId) {
        List<StandInServer.Transaction> out = new ArrayList<>();
        for (Entry e : entries)
            if (e.clientId.equals(clientId))
                out.add(view(e));
        return out;
    }

    synchronized List<StandInServer.Transaction> cashoutRequests(String savingId) {
        List<StandInServer.Transaction> out = new ArrayList<>();
        for (Entry e : entries)
            if (e.type.equals(WITHDRAW) && e.savingId.equals(savingId))
                out.add(view(e));
        return out;
    }

    private static StandInServer.Transaction view(Entry e) {
        return new StandInServer.Transaction(e.token, e.clientId, e.savingId, e.type, e.amount, e.date, e.status);
    }

    // ---- small helpers ----

    private static JSONObject row(Object... keysValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysValues.length; i += 2)
            o.put((String) keysValues[i], keysValues[i + 1]);
        return o;
    }

    private static StandInServer.Reply json(Object o) {
        return StandInServer.Reply.json(o);
    }

    private static StandInServer.Reply text(String s) {
        return StandInServer.Reply.text(s);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    private static boolean tenDigits(String s) {
        return s != null && s.matches("\\d{10}");
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }
}
