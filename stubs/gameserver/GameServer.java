// Stand-in for the game's own server (the *.php scripts), which can't be had here: a small HTTP
// server on this machine's loopback, holding its state in memory and answering each script the app
// calls, routed by the script's name, with the JSON shapes the app parses.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
    /** A script's answer to the request's query parameters. */
    public interface Script {
        JSONObject answer(Map<String, String> params) throws JSONException;
    }

    private static final SimpleDateFormat STAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private final HttpServer http;
    private final Map<String, Script> scripts = new HashMap<>();
    /** Data rows put on the server: list name ("joueurs", "clubs", ...), row, stamp, deleted or not. */
    private final List<Object[]> rows = new ArrayList<>();
    /** The accounts, by uid, as the app's User parses them: {id, nom, club, pays}. */
    public final Map<String, JSONObject> users = new HashMap<>();
    /** Every request received, as "script?params", in order. */
    public final List<String> requests = new ArrayList<>();

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        scripts.put("get_updates.php", this::updates);
        Accounts.register(this);
        Qod.register(this);
        Multi.register(this);
    }

    /** The uid of the request's token (the sign-in stand-in's ID token is "uid:" + uid), or null. */
    public static String uid(Map<String, String> params) {
        String token = params.get("token");
        return token != null && token.startsWith("uid:") ? token.substring(4) : null;
    }

    /** Starts serving; returns the root URL that ServerRequests.serverRoot takes. */
    public String start() {
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void script(String name, Script script) {
        scripts.put(name, script);
    }

    /** Puts a row of a data list (as get_updates.php names them) on the server, as added or deleted now. */
    public synchronized void putRow(String list, JSONObject row, boolean deleted) {
        rows.add(new Object[]{list, row, now(), deleted});
    }

    private static String now() {
        synchronized (STAMP) {
            return STAMP.format(new Date());
        }
    }

    /** The rows added and deleted since the client's date_last_update (stamps compare as text). */
    private synchronized JSONObject updates(Map<String, String> params) throws JSONException {
        String since = params.get("date_last_update");
        JSONObject data = new JSONObject();
        JSONObject deleted = new JSONObject();
        for (Object[] row : rows) {
            if (since != null && ((String) row[2]).compareTo(since) <= 0) {
                continue;
            }
            JSONObject target = (Boolean) row[3] ? deleted : data;
            if (!target.has((String) row[0])) {
                target.put((String) row[0], new JSONArray());
            }
            target.getJSONArray((String) row[0]).put(row[1]);
        }
        return new JSONObject().put("date_update", now()).put("data", data).put("deleted", deleted);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(eq < 0 ? pair : pair.substring(0, eq),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        synchronized (this) {
            requests.add(name + (query == null ? "" : "?" + query));
        }
        Script script = scripts.get(name);
        int status = 200;
        byte[] body;
        try {
            body = script == null ? new byte[0] : script.answer(params).toString().getBytes(StandardCharsets.UTF_8);
            if (script == null) {
                status = 404;
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
