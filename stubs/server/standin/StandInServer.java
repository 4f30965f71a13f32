/*
 * Stand-in for the app's backend, which can't be had: a small working replacement, started in-process by
 * the tests and by the README's start command. The app reaches it through the JVM's proxy settings
 * (http.proxyHost / https.proxyHost), whatever host a request class names; https requests arrive as a
 * CONNECT that is tunnelled to an HttpsServer whose certificate the JVM trusts (javax.net.ssl.trustStore).
 * Requests are dispatched on the path's last two segments; the data is stubs/server/data.json, kept in
 * memory and changed as the requests ask. Requests under /socket.io/ go to the chat server (Chat).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final String DIR = "stubs/server/";
    private static final String STORE = DIR + "standin.p12", STORE_PASSWORD = "standin";
    private static StandInServer instance;

    interface Endpoint {
        JsonObject call(Map<String, String> params) throws Exception;
    }

    /** An endpoint for a logged-in member: a request whose token is not a member's current one gets invalidToken(). */
    interface MemberEndpoint {
        JsonObject call(Map<String, String> params, JsonObject member) throws Exception;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    private int httpPort, httpsPort;
    private String proxyPort;
    JsonObject data;
    Chat chat;

    /**
     * Starts the stand-in once per Robolectric sandbox (a test of another graphics mode runs in a sandbox of its own,
     * with a stand-in of its own), points the proxy settings at it, then reloads the seed data.
     */
    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            instance = new StandInServer();
            instance.open();
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", instance.loopback.getHostAddress());
            System.setProperty(scheme + ".proxyPort", instance.proxyPort);
        }
        instance.reset();
        return instance;
    }

    public synchronized void reset() throws IOException {
        try (FileReader reader = new FileReader(DIR + "data.json")) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Accounts.register(this);
        Courses.register(this);
        Lists.register(this);
        Lives.register(this);
        Profiles.register(this);
        Uploads.register(this);
        Exams.register(this);
        Study.register(this);
        Works.register(this);
        Homework.register(this);
        Finds.register(this);
        Home.register(this);
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** What the endpoint answers to these parameters, for a part that shows what another one lists. */
    JsonObject call(String path, Map<String, String> params) throws Exception {
        return endpoints.get(path).call(params);
    }

    void onMember(String path, MemberEndpoint endpoint) {
        on(path, params -> {
            JsonObject member = member(params.get("token"));
            return member == null ? invalidToken() : endpoint.call(params, member);
        });
    }

    private void open() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        httpPort = http.getAddress().getPort();

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(STORE)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        httpsPort = https.getAddress().getPort();

        chat = new Chat(loopback.getHostAddress());
        ServerSocket proxy = new ServerSocket(0, 50, loopback);
        daemon(() -> {
            while (true) {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client));
            }
        });
        proxyPort = String.valueOf(proxy.getLocalPort());
        System.setProperty("javax.net.ssl.trustStore", STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.out.println("[stand-in] proxy on " + proxyPort);
    }

    interface Task {
        void run() throws Exception;
    }

    private static void daemon(Task task) {
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (Exception ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The proxy: a CONNECT is answered and tunnelled to the https server, a chat request goes to the chat server,
     * any other request to the http one.
     */
    private void tunnel(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String line = readLine(in);
        if (line.contains("/socket.io/")) {
            chat(in, line, client);
            return;
        }
        int port = httpPort;
        byte[] head = (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
        if (line.startsWith("CONNECT ")) {
            while (!readLine(in).isEmpty()) {
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            port = httpsPort;
            head = new byte[0];
        }
        Socket server = new Socket(loopback, port);
        server.getOutputStream().write(head);
        daemon(() -> pipe(in, server.getOutputStream(), server));
        pipe(server.getInputStream(), client.getOutputStream(), client);
    }

    /**
     * Relays each request of the connection to the chat server with the host taken out of its request line, as a
     * server (not a proxy) expects it; after a websocket upgrade the bytes pass as they are.
     */
    private void chat(InputStream in, String line, Socket client) throws IOException {
        Socket server = new Socket(loopback, chat.port);
        OutputStream out = server.getOutputStream();
        daemon(() -> pipe(server.getInputStream(), client.getOutputStream(), client));
        for (; !line.isEmpty(); line = readLine(in)) {
            StringBuilder head = new StringBuilder(line.replaceFirst(" [a-z]+://[^/]+", " ")).append("\r\n");
            int length = 0;
            boolean upgrade = false;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                String name = header.toLowerCase();
                if (name.startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
                upgrade |= name.startsWith("upgrade:");
                head.append(header).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (upgrade) {
                pipe(in, out, server);
                return;
            }
            out.write(in.readNBytes(length));
            out.flush();
        }
        server.close();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static void pipe(InputStream in, OutputStream out, Socket closeAfter) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } finally {
            closeAfter.close();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("PUT".equals(exchange.getRequestMethod())) {
            Uploads.store(exchange);
            return;
        }
        String[] segments = exchange.getRequestURI().getPath().split("/");
        String path = segments.length < 2 ? "" : segments[segments.length - 2] + "/" + segments[segments.length - 1];
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject reply;
        Endpoint endpoint = endpoints.get(path);
        if (path.equals("cos/getMedia.php") && member(params.get("token")) != null) {
            serveFile(exchange, params.get("filepath"));
            return;
        }
        if (endpoint == null) {
            serveFile(exchange, exchange.getRequestURI().getPath());
            return;
        }
        try {
            synchronized (this) {
                reply = endpoint.call(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("-1", "服务器错误");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Images, pages and other files the app loads: an uploaded file, or stubs/server/files/ + the URL's path (a folder's
     * index.html), whatever the host; a member's media link (cos/getMedia.php) names the file by its filepath.
     */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] uploaded = Uploads.find(path);
        if (uploaded != null) {
            exchange.sendResponseHeaders(200, uploaded.length);
            exchange.getResponseBody().write(uploaded);
            exchange.close();
            return;
        }
        java.io.File file = new java.io.File(DIR + "files" + path);
        if (file.isDirectory()) {
            file = new java.io.File(file, "index.html");
        }
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = java.nio.file.Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                params.put(key, value);
            }
        }
        return params;
    }

    // ---- helpers for the endpoints ----

    static JsonObject ok() {
        return fail("0", "成功");
    }

    static JsonObject fail(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returncode", code);
        reply.addProperty("returnmsg", message);
        return reply;
    }

    /** The answer to a token that is not a member's current one. */
    static JsonObject invalidToken() {
        return fail("99", "您的帐号在另一台设备登录，请重新登录");
    }

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement element : list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** The largest numeric value of key in the list, plus one. */
    String nextId(String list, String key) {
        int max = 0;
        for (JsonElement element : list(list)) {
            max = Math.max(max, Integer.parseInt(element.getAsJsonObject().get(key).getAsString()));
        }
        return String.valueOf(max + 1);
    }

    /** The member whose current token this is, or null. */
    JsonObject member(String token) {
        return token == null || token.isEmpty() ? null : find("members", "token", token);
    }
}
