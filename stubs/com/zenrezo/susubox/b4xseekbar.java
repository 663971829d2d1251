// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package com.zenrezo.susubox;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class b4xseekbar {
    public b4xseekbar() {}
}
