/*
 * Stand-in for the app's live chat server, which can't be had: a socket.io server (netty-socketio) on this
 * machine. A client joins its live's group with "join"; the HTTP endpoints hand chat lines and gifts to a
 * group, or a balance to one client, and the server pushes them on. The app's chat address is a fixed IP:
 * the stand-in's proxy sends whatever it asks under /socket.io/ here instead.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

class Chat {
    final int port;
    private final SocketIOServer server;

    Chat(String host) throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration configuration = new Configuration();
        configuration.setHostname(host);
        configuration.setPort(port);
        server = new SocketIOServer(configuration);
        server.addEventListener("join", String.class, (client, group, ack) -> {
            client.joinRoom(group);
            toGroup(group, "nums", Collections.singletonMap("nums", String.valueOf(online(group))));
        });
        server.start();
    }

    int online(String group) {
        return server.getRoomOperations(group).getClients().size();
    }

    void toGroup(String group, String event, Map<String, String> data) {
        server.getRoomOperations(group).sendEvent(event, data);
    }

    void toClient(String socketid, String event, Map<String, String> data) {
        SocketIOClient client = socketid == null || socketid.isEmpty() ? null : server.getClient(UUID.fromString(socketid));
        if (client != null) {
            client.sendEvent(event, data);
        }
    }

    /** Chat text as the app reads it: every character as \\uXXXX. */
    static String escaped(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            out.append(String.format("\\u%04x", (int) c));
        }
        return out.toString();
    }
}
