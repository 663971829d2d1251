/*
 * Passes straight through to actpayout: onCreate starts that screen and finishes at once, so this
 * screen never stays on the back stack.
 */
package com.zenrezo.susubox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Started by the dashboard after the payout password: hands on to the payout screen.
public class actpayoutrequest extends Activity {
    /**
     * Static, so it outlives the instance; nothing here reads it.
     */
    public static String _walletid = "";

    public static Class<?> getObject() {
        return actpayoutrequest.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, actpayout.class));
        finish();
    }
}
