/*
 * Steps shared by the payout tests. open signs in and unlocks the payout screen, then fill and
 * confirm ask for a payout. paidEarlier records a settled payout straight through the server's
 * wallet API, so a test can start with money already paid out.
 */
package com.zenrezo.susubox;

import android.app.AlertDialog;
import java.io.InputStream;
import java.net.URL;
import servers.StandInServer;

/** Steps of the payout tests: the way a user reaches the payout screen and asks for a payout. */
final class Withdraw {
    private Withdraw() {
    }

    /** Client 1001 was paid this amount out of saving 5001001 earlier today (from another phone, say). */
    static void paidEarlier(String amount) throws Exception {
        // A regular expression cuts the word characters after "token":" out of the reply. A reply
        // without that key comes back whole, since replaceAll leaves an unmatched string
        // unchanged.
        String token = get("PayoutDueNew&orderid=1001&transactionid=5001001&mobile_number=0244123456&amount="
                + amount).replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        StandInServer.settle(token, "Success");
        get("UpdateTransaction&clientID=1001&transactionid=5001001&transactionStatus=Success");
    }

    private static String get(String action) throws Exception {
        // Requests go to App.BASE. The reply is read whole and decoded with the platform's default
        // charset.
        try (InputStream in = new URL(App.BASE + "/mobileapps.example/wallet/index.php?action=" + action)
                .openStream()) {
            return new String(in.readAllBytes());
        }
    }

    /** Client 1001 signs in, taps withdraw on the dashboard and gives the password. */
    static void open() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btnwithdrawl");
        App.type("edtpayoutpassword", "ama1234");
        App.tap("btnpayoutpassword");
    }

    /** Fills the payout form and taps Proceed. */
    static void fill(String phone, String amount, String network) {
        App.type("edtphonenumber", phone);
        App.type("edtamountpayout", amount);
        // With null, no network is tapped and that choice stays empty.
        if (network != null)
            App.tap(network);
        App.tap("btnproceedpayout");
    }

    /** The newest message, after tapping its OK. */
    static String ok() {
        // The message is read before answering, because the answer closes it.
        String m = App.message();
        App.answer(AlertDialog.BUTTON_POSITIVE);
        return m;
    }

    /** Proceed in the confirmation, then Proceed in the question that follows. */
    static void confirm() {
        App.tap("btnproceed");
        App.answer(AlertDialog.BUTTON_POSITIVE);
    }
}
