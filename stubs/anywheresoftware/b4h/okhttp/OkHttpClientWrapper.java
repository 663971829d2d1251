// Stand-in for the OkHttp library's client wrapper; only its request type is used (through httpjob).
package anywheresoftware.b4h.okhttp;

import java.util.LinkedHashMap;

public class OkHttpClientWrapper {

    /** What a job sends: method, URL, body, headers and content type, read when the request runs. */
    public static class OkHttpRequest {
        public String method = "GET";
        public String url = "";
        public byte[] body;
        public String contentType;
        public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }
    }
}
