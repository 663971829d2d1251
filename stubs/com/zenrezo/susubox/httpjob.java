// Stand-in for the OkHttpUtils2 library's HttpJob module (one HTTP request of the app).
// The request runs off the main thread; its end raises jobdone(job) on the main thread in the module that made it.
package com.zenrezo.susubox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class httpjob {
    /** The setting: a base (http://HOST:PORT, as StandInServer.start returns) that every https host goes to. */
    public static final String HOSTS_PROPERTY = "susubox.hosts";

    public boolean _success;
    /** The error text of a failed request. */
    public String _errormessage = "";
    private String name = "";
    private Object target;
    private String result = "";
    private OkHttpClientWrapper.OkHttpRequest request;

    public httpjob() {
    }

    /** target is the module Class whose WaitFor("jobdone", ...) takes this job. */
    public void _initialize(BA ba, String name, Object target) {
        this.name = name;
        this.target = target;
    }

    public void _download(String link) {
        send("GET", link, null);
    }

    /** GET with the key/value pairs URL-encoded into the query. */
    public void _download2(String link, String[] parameters) {
        StringBuilder sb = new StringBuilder(link);
        for (int i = 0; i + 1 < parameters.length; i += 2)
            sb.append(i == 0 ? '?' : '&').append(URLEncoder.encode(parameters[i], StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(parameters[i + 1], StandardCharsets.UTF_8));
        send("GET", sb.toString(), null);
    }

    public void _poststring(String link, String text) {
        send("POST", link, text.getBytes(StandardCharsets.UTF_8));
    }

    /** The request of the last call; headers set on it right after the call still go with it. */
    public OkHttpClientWrapper.OkHttpRequest _getrequest() {
        return request;
    }

    public String _getstring() {
        return result;
    }

    /**
     * The body is empty here. The library's Release deletes the temporary file that holds the
     * job's response, but this stub keeps the response in memory.
     */
    public void _release() {
    }

    /** The request starts from the main thread's queue, so the caller can still set headers. */
    private void send(String method, String link, byte[] body) {
        request = new OkHttpClientWrapper.OkHttpRequest();
        request.method = method;
        request.url = link;
        request.body = body;
        OkHttpClientWrapper.OkHttpRequest r = request;
        BA.handler.post(() -> new Thread(() -> run(r), "httpjob " + name).start());
    }

    private void run(OkHttpClientWrapper.OkHttpRequest r) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(escape(redirect(r.url))).openConnection();
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            c.setRequestMethod(r.method);
            for (Map.Entry<String, String> h : r.headers.entrySet())
                c.setRequestProperty(h.getKey(), h.getValue());
            if (r.contentType != null)
                c.setRequestProperty("Content-Type", r.contentType);
            if (r.body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(r.body);
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            result = in == null ? "" : read(in);
            _success = code / 100 == 2;
            if (!_success)
                _errormessage = "HTTP " + code + ": " + result;
            c.disconnect();
        } catch (IOException e) {
            _success = false;
            _errormessage = e.toString();
        }
        BA p = BA.processBAOf((Class<?>) target);
        BA.handler.post(() -> p.raiseEvent(this, "jobdone", this));
    }

    /** With the hosts setting, https://HOST/PATH?QUERY becomes BASE/HOST/PATH?QUERY. */
    private static String redirect(String url) {
        // The library's HttpJob has no such setting and always requests the URL it was given.
        // Without the property, this stub does the same.
        String base = System.getProperty(HOSTS_PROPERTY);
        if (base == null || !url.startsWith("https://"))
            return url;
        return base + "/" + url.substring("https://".length());
    }

    /** Percent-encodes the characters a URL cannot hold as they are (spaces in an SMS text). */
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (int cp : url.codePoints().toArray()) {
            if (cp < 128 && cp > 32 && "\"<>\\^`{|}".indexOf(cp) < 0) {
                sb.append((char) cp);
                continue;
            }
            for (byte b : Character.toString(cp).getBytes(StandardCharsets.UTF_8))
                sb.append(String.format("%%%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toString(StandardCharsets.UTF_8);
    }
}
