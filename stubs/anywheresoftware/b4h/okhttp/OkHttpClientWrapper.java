// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4h.okhttp;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class OkHttpClientWrapper {
    public OkHttpClientWrapper() {}
    public static class OkHttpRequest {
        public OkHttpRequest() {}
        public void SetHeader(String name, String value) { }
        public void SetContentType(String contentType) { }
    }
}
