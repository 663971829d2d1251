/*
 * Static values set once by _process_globals and read by other modules, plus helpers for ids and
 * the shared loader.
 */
package com.zenrezo.susubox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

// Code module: the back end's address and the values every screen shares.
public class server {
    public static String _host = "";
    public static String _client_id = "";
    public static String _apikv3key = "";
    public static String _datetim = "";

    public static String _process_globals() throws Exception {
        _host = "https://mobileapps.example/wallet";
        _client_id = "";
        _apikv3key = "YOUR_SENDINBLUE_API_KEY";
        // Applies to every later DateTime.Date call, so _datetim is the start day as
        // year-month-day and is not refreshed.
        DateTime.setDateFormat("yyyy-MM-dd");
        _datetim = DateTime.Date(DateTime.getNow());
        return "";
    }

    // A new id from the current time; callers append three random digits.
    public static String _genid(BA _ba) throws Exception {
        // Milliseconds since the epoch as text; two calls in one millisecond return the same
        // value.
        return BA.NumberToString(DateTime.getNow());
    }

    public static String _loader(BA _ba) throws Exception {
        // false makes the dialog non-cancellable by the user.
        Common.ProgressDialogShow2(_ba, BA.ObjectToCharSequence("Loading..."), false);
        return "";
    }
}
