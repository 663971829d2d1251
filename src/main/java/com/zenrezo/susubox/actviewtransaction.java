/*
 * Exposes only its Class object, which other modules pass to StartActivity.
 */
package com.zenrezo.susubox;

import android.app.Activity;

// A screen the other modules start; its own code is not part of this project.
public class actviewtransaction extends Activity {
    public static Class<?> getObject() {
        return actviewtransaction.class;
    }
}
