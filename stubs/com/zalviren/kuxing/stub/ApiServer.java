// Stand-in for the app's web API server (https://www.service-host.example/mobile/index.php?act=..&op=..).
// A small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that answers the app's API from an
// in-memory state seeded from the JSON files of stubs/seed/, in the JSON shape the app reads: {"code":200,"datas":..}
// or {"code":400,"datas":{"error":".."}}. Uploaded and seeded files are served under /files/.
// start() points the app at it through the system property kuxing.host that contant/IPConfig reads.
package com.zalviren.kuxing.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {

    /** One request as the server received it. */
    public static final class Call {
        public final String act, op;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Call(String act, String op, Map<String, String> params, Map<String, byte[]> files) {
            this.act = act; this.op = op; this.params = params; this.files = files;
        }
    }

    /** Computes the datas of one act/op from the state, or throws ApiError. */
    public interface Endpoint {
        JsonElement answer(ApiServer api, Call call);
    }

    /** An answer with a code other than 200 and datas.error. */
    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(String error) { this(400, error); }

        public ApiError(int code, String error) { super(error); this.code = code; }
    }

    private static ApiServer instance;

    public JsonObject state;
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    public final String host;

    private ApiServer() throws IOException {
        reset();
        File[] seeded = new File("stubs/files").listFiles();
        if (seeded != null) {
            for (File f : seeded) files.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
        String set = System.getProperty("kuxing.host", "");
        int port = set.startsWith("http://127.0.0.1:") ? Integer.parseInt(set.substring(17)) : 0;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/mobile/index.php", this::handleApi);
        server.createContext("/files/", this::handleFile);
        server.start();
        Endpoints.register(this);
    }

    /**
     * Starts the server once per class loader, on the port of the system property kuxing.host when it names
     * 127.0.0.1 (the build sets it, so that the app reads it from its first request on), else on a free port.
     */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("kuxing.host", instance.host);
        }
        return instance;
    }

    /** Sets the state back to the seed (each top-level key of each stubs/seed/*.json) and forgets the calls. */
    public synchronized void reset() {
        JsonObject seed = new JsonObject();
        File[] parts = new File("stubs/seed").listFiles((dir, name) -> name.endsWith(".json"));
        try {
            for (File part : parts) {
                JsonObject o = new JsonParser().parse(new String(Files.readAllBytes(part.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) seed.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        state = seed;
        calls.clear();
    }

    /** The member whose key the call carries; a call without a valid key is answered "请登录", as the API does. */
    public JsonObject member(Call call) {
        for (JsonElement m : state.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("key").getAsString().equals(call.params.get("key"))) return m.getAsJsonObject();
        }
        throw new ApiError("请登录");
    }

    public void on(String act, String op, Endpoint endpoint) {
        endpoints.put(act + "/" + op, endpoint);
    }

    /** The URL under which a stored file is served. */
    public String fileUrl(String name) {
        return host + "/files/" + name;
    }

    /** The last call of act/op, or null. */
    public Call last(String act, String op) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                Call c = calls.get(i);
                if (c.act.equals(act) && c.op.equals(op)) return c;
            }
        }
        return null;
    }

    private void handleFile(HttpExchange ex) throws IOException {
        byte[] body = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
        ex.close();
    }

    private void handleApi(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> upload = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, upload);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        Call call = new Call(String.valueOf(params.remove("act")), String.valueOf(params.remove("op")),
                params, upload);
        calls.add(call);
        JsonObject answer = new JsonObject();
        Endpoint endpoint = endpoints.get(call.act + "/" + call.op);
        try {
            if (endpoint == null) throw new ApiError(404, "unknown api " + call.act + "/" + call.op);
            JsonElement datas;
            synchronized (this) {
                datas = endpoint.answer(this, call);
            }
            answer.addProperty("code", 200);
            answer.add("datas", datas);
        } catch (ApiError e) {
            JsonObject datas = new JsonObject();
            datas.addProperty("error", e.getMessage());
            answer.addProperty("code", e.code);
            answer.add("datas", datas);
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            if (name == null) continue;
            if (headers.contains("filename=\"")) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0) return null;
        int j = s.indexOf(to, i + from.length());
        return j < 0 ? null : s.substring(i + from.length(), j);
    }
}
