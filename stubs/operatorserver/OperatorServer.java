// Stand-in for the operator's server, which can't be had here. It listens on 127.0.0.1 port 80 in
// the process that runs the app and answers the URLs of the app's server settings: the handshake
// (HandsetId and ScreenSettings for the Brand and Model asked) and the guide (code and data for
// brand/model/os) from the handsets in stubs/operator-server.json; reports with 200 OK; JSON
// posts with {"code":0} when the body is a JSON object (else 1). It records each request.
package operatorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OperatorServer {
    // Robolectric loads this class once per sandbox: the server and the request log are kept in
    // the system properties, as JDK objects, so every loader finds the same ones.
    private static final String SERVER = "operatorserver.server";
    private static final String LOG = "operatorserver.requests";

    /** One request as it reached the server. */
    public static final class Request {
        public final String method;
        public final String path;
        public final byte[] body;

        Request(Object[] entry) {
            method = (String) entry[0];
            path = (String) entry[1];
            body = (byte[]) entry[2];
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final JSONArray handsets;

    private OperatorServer(JSONArray handsets) {
        this.handsets = handsets;
    }

    /** Starts the server once per JVM; its threads are daemons, so it stops with the JVM. */
    public static void start() {
        Properties shared = System.getProperties();
        synchronized (shared) {
            if (shared.get(SERVER) != null) {
                return;
            }
            try {
                String data = new String(Files.readAllBytes(Paths.get("stubs", "operator-server.json")),
                        StandardCharsets.UTF_8);
                OperatorServer operator = new OperatorServer(new JSONObject(data).getJSONArray("handsets"));
                List<Object[]> log = Collections.synchronizedList(new ArrayList<Object[]>());
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                server.createContext("/", exchange -> operator.handle(exchange, log));
                // The dispatcher thread takes its daemon flag from the thread that starts it.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                shared.put(LOG, log);
                shared.put(SERVER, server);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (JSONException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The requests received so far, in order. */
    public static List<Request> requests() {
        List<Object[]> log = log();
        List<Request> requests = new ArrayList<>();
        synchronized (log) {
            for (Object[] entry : log) {
                requests.add(new Request(entry));
            }
        }
        return requests;
    }

    public static void clear() {
        log().clear();
    }

    @SuppressWarnings("unchecked")
    private static List<Object[]> log() {
        List<Object[]> log = (List<Object[]>) System.getProperties().get(LOG);
        return log == null ? new ArrayList<Object[]>() : log;
    }

    private void handle(HttpExchange exchange, List<Object[]> log) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        log.add(new Object[] { method, exchange.getRequestURI().toString(), body });
        String answer = null;
        int status = 404;
        try {
            if (method.equals("GET") && path.equals("/handset/settings")) {
                answer = handshake(exchange.getRequestURI().getQuery());
            } else if (method.equals("POST") && (path.equals("/handset/settings") || path.equals("/wifi/report"))) {
                answer = "";
            } else if (method.equals("POST") && (path.equals("/device/register") || path.equals("/log/connection-manager")
                    || path.equals("/log/broadband") || path.equals("/log/guide"))) {
                answer = new JSONObject().put("code", isJsonObject(body) ? 0 : 1).toString();
            } else if (method.equals("GET") && path.startsWith("/guide/")) {
                answer = guide(path.substring("/guide/".length()).split("/"));
            }
        } catch (JSONException e) {
            status = 500;
        }
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1);
        } else if (answer.isEmpty()) {
            exchange.sendResponseHeaders(200, -1);
        } else {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** HandsetId and ScreenSettings of the handset named by Brand and Model; an unknown one gets "". */
    private String handshake(String query) throws JSONException {
        String brand = "";
        String model = "";
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("Brand=")) {
                brand = pair.substring("Brand=".length());
            } else if (pair.startsWith("Model=")) {
                model = pair.substring("Model=".length());
            }
        }
        JSONObject answer = new JSONObject().put("HandsetId", "").put("ScreenSettings", new JSONArray());
        for (int i = 0; i < handsets.length(); i++) {
            JSONObject handset = handsets.getJSONObject(i);
            if (handset.getString("Brand").equalsIgnoreCase(brand) && handset.getString("Model").equalsIgnoreCase(model)) {
                answer.put("HandsetId", handset.getString("HandsetId"));
                answer.put("ScreenSettings", handset.getJSONArray("ScreenSettings"));
            }
        }
        return answer.toString();
    }

    /** The guide for brand/model/os as the app writes them (lowercase, spaces "-"); none is code 1. */
    private String guide(String[] parts) throws JSONException {
        if (parts.length != 3) {
            return null;
        }
        for (int i = 0; i < handsets.length(); i++) {
            JSONObject handset = handsets.getJSONObject(i);
            JSONObject guides = handset.getJSONObject("Guides");
            if (slug(handset.getString("Brand")).equals(parts[0]) && slug(handset.getString("Model")).equals(parts[1])
                    && guides.has(parts[2])) {
                return guides.getJSONObject(parts[2]).toString();
            }
        }
        return new JSONObject().put("code", 1).put("data", "").toString();
    }

    private static String slug(String name) {
        return name.toLowerCase().replace(" ", "-");
    }

    private static boolean isJsonObject(byte[] body) {
        try {
            new JSONObject(new String(body, StandardCharsets.UTF_8));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
