// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package com.zenrezo.susubox;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class server {
    public server() {}
    public static String _host;
    public static String _client_id;
    public static String _apikv3key;
    public static String _datetim;
    public static void _loader(BA ba) { }
    public static String _genid(BA ba) { return null; }
}
