/*
 * Stand-in backend, uploads: the upload signature a logged-in member asks for, and the object storage
 * the COS stand-in puts files into (an HTTP PUT under /files/<appid>/<bucket>, with the signature);
 * the stored files are served back by their path.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Uploads {
    /** What was stored, by its path (as the app names it, with one leading slash). */
    static final Map<String, byte[]> files = new HashMap<>();
    private static final Set<String> signs = new HashSet<>();

    static void register(StandInServer s) {
        files.clear();
        signs.clear();
        s.onMember("cos/getCosSign.php", (p, member) -> {
            String sign = UUID.randomUUID().toString();
            signs.add(sign);
            JsonObject reply = StandInServer.ok();
            reply.addProperty("sign", sign);
            return reply;
        });
    }

    /** An upload: PUT /files/<appid>/<bucket>/<path>. */
    static void store(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/", 5);
        JsonObject reply = new JsonObject();
        if (parts.length < 5 || !signs.contains(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply.addProperty("code", -133);
            reply.addProperty("message", "签名无效");
        } else {
            synchronized (files) {
                files.put("/" + parts[4], exchange.getRequestBody().readAllBytes());
            }
            reply.addProperty("code", 0);
            reply.addProperty("message", "SUCCESS");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** A stored file by the path the app asks for, or null. */
    public static byte[] find(String path) {
        synchronized (files) {
            return files.get(path.replaceFirst("^/+", "/"));
        }
    }
}
