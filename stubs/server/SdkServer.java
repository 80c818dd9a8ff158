// Replacement for the SDK's server, which this build cannot reach: a small HTTPS server on
// 127.0.0.1 that serves the SDK's URLs as the SDK builds them. Run it with
//   java stubs/server/SdkServer.java PORT KEYSTORE.p12 PASSWORD DATA_DIR RECORDS_FILE
// DATA_DIR holds entry.json (entry data by app) and currency.json (cash-out lists by package);
// each event and order is appended to RECORDS_FILE as one JSON line with all its query fields.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {
    private static Path dataDir;
    private static Path records;
    /** The SDK user ids of each app, by login type and the account's own uid. */
    private static final Map<String, String> users = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        char[] password = args[2].toCharArray();
        dataDir = Paths.get(args[3]);
        records = Paths.get(args[4]);
        Files.createDirectories(records.toAbsolutePath().getParent());
        Files.write(records, new byte[0]);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", SdkServer::handle);
        server.start();
        System.out.println("SDK server replacement on https://127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String route = exchange.getRequestURI().getPath() + "?" + query.get("act");
            switch (route) {
                case "/api/check.php?entry":
                    send(exchange, lookup("entry.json", query.get("app")));
                    break;
                case "/api/event.php?event":
                    record("event", query);
                    send(exchange, "{\"code\":1}");
                    break;
                case "/api/userv2.php?login":
                    send(exchange, login(query));
                    break;
                case "/api/ggorder.php?add":
                    record("order", query);
                    send(exchange, "{\"code\":1,\"consume\":0}");
                    break;
                case "/getdata.html?currency":
                    send(exchange, lookup("currency.json", query.get("package")));
                    break;
                default:
                    send(exchange, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, null);
        } finally {
            exchange.close();
        }
    }

    private static synchronized String login(Map<String, String> query) {
        String uid = query.get("uid");
        if (uid == null || uid.isEmpty() || uid.equals("null")) {
            return "{\"code\":2,\"error\":\"uid is missing\"}";
        }
        String key = query.get("app") + "|" + query.get("ltype") + "|" + uid;
        String sdkUid = users.get(key);
        if (sdkUid == null) {
            sdkUid = String.valueOf(100001 + users.size());
            users.put(key, sdkUid);
        }
        return "{\"code\":1,\"uid\":\"" + sdkUid + "\"}";
    }

    /**
     * The value of a top-level key of a data file: a JSON object whose keys are app packages.
     * Returns null when the key is absent.
     */
    private static String lookup(String file, String key) throws IOException {
        String json = new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"" + Pattern.quote(String.valueOf(key)) + "\"\\s*:\\s*").matcher(json);
        if (!m.find()) {
            return null;
        }
        int start = m.end();
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if ((c == '}' || c == ']') && --depth == 0) {
                return json.substring(start, i + 1);
            }
        }
        return null;
    }

    private static synchronized void record(String kind, Map<String, String> query) throws IOException {
        StringBuilder line = new StringBuilder("{\"kind\":\"").append(kind).append('"');
        for (Map.Entry<String, String> e : query.entrySet()) {
            line.append(",\"").append(escape(e.getKey())).append("\":\"").append(escape(e.getValue())).append('"');
        }
        line.append("}\n");
        Files.write(records, line.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        System.out.println(kind + " " + query);
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        int status = body == null ? 404 : 200;
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
