// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package com.zenrezo.susubox;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class httpjob {
    public httpjob() {}
    public boolean _success;
    public void _initialize(BA ba, String name, Object target) { }
    public void _download(String link) { }
    public void _download2(String link, String[] parameters) { }
    public void _poststring(String link, String text) { }
    public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _getrequest() { return null; }
    public String _getstring() { return null; }
    public void _release() { }
}
