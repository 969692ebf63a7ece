/*
 * Stand-in for the SDK's servers (its ad, log, reward and content servers): one small HTTP server on
 * 127.0.0.1 that answers every path the SDK calls from the JSON data files beside this file, and keeps
 * each request's body so that a caller can read what was sent. Point the SDK at it with
 * AdConstants.baseUrl = server.url().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServer {
    private final HttpServer http;
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    /**
     * The key each reward init was answered with, by its request id.
     */
    public final Map<String, String> rewardKeys = new ConcurrentHashMap<>();

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                String body = read(exchange.getRequestBody());
                String request = body.isEmpty() && query != null ? query : body;
                List<String> list = received.get(path);
                if (list == null) {
                    list = Collections.synchronizedList(new ArrayList<String>());
                    received.put(path, list);
                }
                list.add(request);
                String answer;
                try {
                    answer = answer(path, request);
                } catch (JSONException e) {
                    answer = null;
                }
                byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
                if (path.startsWith("/img/")) {
                    bytes = Files.readAllBytes(new File("stubs/server", path.substring(5)).toPath());
                    answer = "";
                }
                if (answer != null && answer.startsWith("<")) {
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                }
                exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        http.start();
    }

    public static LocalServer start() throws IOException {
        return new LocalServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * The bodies (or, for a request without one, the queries) received on a path, oldest first.
     */
    public List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public void stop() {
        http.stop(0);
    }

    private String answer(String path, String request) throws IOException, JSONException {
        if (path.equals("/log/upload") || path.startsWith("/track/event/") || path.equals("/reward/ad/verify")) {
            return "{\"code\":0}";
        }
        if (path.equals("/reward/ad/init")) {
            String key = UUID.randomUUID().toString();
            rewardKeys.put(new JSONObject(request).optString("requestId"), key);
            return new JSONObject().put("code", 0).put("key", key).toString();
        }
        if (path.equals("/api/init")) {
            boolean known = data("apps.json").has(new JSONObject(request).optString("appKey"));
            return new JSONObject().put("code", known ? 0 : 1).put("message", known ? "" : "unknown app key").toString();
        }
        if (path.equals("/api/sort")) {
            JSONArray sources = data("sort.json").optJSONArray(new JSONObject(request).optString("posId"));
            if (sources == null) {
                return new JSONObject().put("code", 1).put("message", "unknown position").toString();
            }
            for (int i = 0; i < sources.length(); i++) {
                sources.getJSONObject(i).put("requestId", UUID.randomUUID().toString());
            }
            return new JSONObject().put("code", 0).put("data", sources).toString();
        }
        if (path.equals("/api/ad")) {
            // A creative of the slot, or the slot's broken answer; 40004 for a slot without one.
            Object slot = data("ads.json").opt(new JSONObject(request).optString("posId"));
            if (slot instanceof String) {
                return (String) slot;
            }
            if (slot == null) {
                return new JSONObject().put("code", 40004).put("message", "no ad for this slot").toString();
            }
            return new JSONObject().put("code", 0).put("message", "").put("items", slot).toString();
        }
        // content: a city's weather, a sign's details
        if (path.equals("/weather") || path.equals("/constellation/details")) {
            boolean weather = path.equals("/weather");
            String name = new JSONObject(request).optString(weather ? "city" : "name");
            JSONObject found = data(weather ? "weather.json" : "constellation.json").optJSONObject(name);
            return found == null ? new JSONObject().put("code", 1).put("message", "没有找到" + name + "的数据").toString()
                    : new JSONObject().put("code", 0).put("data", found).toString();
        }
        // The H5 pages: study, almanac and dream reading share one page; the news list and its articles
        if (path.equals("/study") || path.equals("/almanac") || path.equals("/oneiromancy") || path.startsWith("/news")) {
            String page = path.startsWith("/news") ? path.substring(1).replace('/', '-') : "treasure";
            return new String(Files.readAllBytes(new File("stubs/server", page + ".html").toPath()), StandardCharsets.UTF_8);
        }
        return null;
    }

    /**
     * A data file of this folder, read from the project's root.
     */
    static JSONObject data(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/server", name).toPath()), StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
