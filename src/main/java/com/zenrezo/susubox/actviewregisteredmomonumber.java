/*
 * Exposes only its Class object, which the dashboard and other modules start.
 */
package com.zenrezo.susubox;

import android.app.Activity;

// A screen the other modules start; its own code is not part of this project.
public class actviewregisteredmomonumber extends Activity {
    public static Class<?> getObject() {
        return actviewregisteredmomonumber.class;
    }
}
