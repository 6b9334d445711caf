/*
 * Stands in for the app's own server (the "helper" HTTP API that RestApiEnvir's httpIp names,
 * reached through CommConst.TOOL_SVR_ADDRESS by OkHttpUtil/UserAPI and the commons-httpclient
 * tasks of com.pelbevik.android.inf.impl). It runs on 127.0.0.1 and a free port, keeps its
 * state in memory and answers only the calls the app's code makes, in the reply shape its
 * parsers read (HttpResult's flat {errCode, errMsg, ...} form). Beside it runs the message
 * server's stand-in (MessageSocket, the long connection for friend requests and chat). The app is
 * pointed at both through its own setting, filesDir/apiEnvir.config (see writeEnvirConfig); Store
 * says how the calls are organised.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class AppServer {

    private final HttpServer http;
    /**
     * Each call's reply: a JSONObject (sent as JSON), a String or a byte[] (sent as they are),
     * a Reply (its headers and bytes); null is a 404.
     */
    private final Map<String, Function<Params, Object>> routes = new HashMap<>();
    /** The accounts, codes, sessions and every area's state this server keeps. */
    public final Store store = new Store();
    private final MessageSocket socket = new MessageSocket(store);

    public AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        store.baseUrl = baseUrl();
        store.addRoutes(routes, socket);
    }

    public AppServer start() {
        http.start();
        socket.start();
        return this;
    }

    public void stop() {
        socket.stop();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app puts before each API name ("http://127.0.0.1:port"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Writes filesDir/apiEnvir.config in the eleven-line form RestApiEnvir.fromLocal() reads
     * (index, name, matchUrl, httpIp, matchIp, fileUpIp, fileDownIp, tcpIp, tcpPort, webPre,
     * mofangApiUrl), every address naming this server (tcpIp/tcpPort its message socket).
     */
    public void writeEnvirConfig(File filesDir) throws IOException {
        String base = baseUrl();
        String text = String.join("\r\n", "-1", "local", base, base, base, base, base,
                "127.0.0.1", String.valueOf(socket.port()), base, base + "/");
        filesDir.mkdirs();
        Files.write(new File(filesDir, "apiEnvir.config").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Function<Params, Object> route = routes.get(name);
        int status = 200;
        byte[] out;
        Object reply;
        try {
            reply = route == null ? null : route.apply(Params.read(ex));
        } catch (RuntimeException e) {
            reply = fail(Store.ERR_BAD_REQUEST, String.valueOf(e.getMessage()));
        }
        if (reply == null) {
            status = 404;
            out = ("not found: " + name).getBytes(StandardCharsets.UTF_8);
        } else {
            if (reply instanceof Reply) {
                ((Reply) reply).headers.forEach(ex.getResponseHeaders()::set);
                out = ((Reply) reply).body;
            } else if (reply instanceof byte[]) {
                out = (byte[]) reply;
            } else if (reply instanceof JSONObject) {
                // the store hands out the same records in several places; each is written out whole
                out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            } else {
                out = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        // -1 sends "Content-Length: 0" (0 would mean a chunked reply).
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A reply whose answer is in its headers (track downloads: errCode, errMsg, bodyType), with a body. */
    static class Reply {
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
    }

    /** A reply in the flat form: errCode 0 and the given fields. */
    static JSONObject ok() {
        JSONObject o = new JSONObject();
        o.put("errCode", 0);
        o.put("errMsg", "");
        return o;
    }

    static JSONObject fail(int code, String msg) {
        JSONObject o = new JSONObject();
        o.put("errCode", code);
        o.put("errMsg", msg);
        return o;
    }

    /**
     * The request's parameters, from the query string and the body: a form
     * ("a=1&b=2", as OkHttpUtil sends it), multipart form data (commons-httpclient's
     * MultipartRequestEntity) or a JSON object (upJson). A name may repeat (ids=1&ids=2).
     * A multipart part's raw bytes are kept too (uploaded files).
     */
    public static class Params {
        final Map<String, List<String>> values = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();

        public byte[] bytes(String name) {
            return parts.get(name);
        }

        public String get(String name) {
            List<String> v = values.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public List<String> all(String name) {
            List<String> v = values.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        public long getLong(String name, long def) {
            try {
                return Long.parseLong(get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        void add(String name, String value) {
            values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        static Params read(HttpExchange ex) throws IOException {
            Params p = new Params();
            p.addForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                // ISO-8859-1 maps each byte to one char, so file parts keep their bytes.
                p.addMultipart(new String(body, StandardCharsets.ISO_8859_1),
                        type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (text.trim().startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                    p.add(e.getKey(), String.valueOf(e.getValue()));
                }
            } else {
                p.addForm(text);
            }
            return p;
        }

        private void addForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    add(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        private void addMultipart(String text, String boundary) {
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4);
                byte[] raw = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value)
                        .getBytes(StandardCharsets.ISO_8859_1);
                parts.put(key, raw);
                add(key, new String(raw, StandardCharsets.UTF_8));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
