// Stand-in for the app's socket.io signalling server: rooms of two clients, relaying the WebRTC
// "message" and "bye" events between them (netty-socketio; host and port from backend.properties).
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.Properties;

final class Signalling {
    private static final String ROOM = "room";
    private final SocketIOServer io;

    Signalling(Properties cfg) {
        Configuration c = new Configuration();
        c.setHostname(cfg.getProperty("socket.host"));
        c.setPort(Integer.parseInt(cfg.getProperty("socket.port")));
        c.getSocketConfig().setReuseAddress(true); // rebind at once after a restart (TIME_WAIT)
        io = new SocketIOServer(c);
        io.addEventListener("create or join", String.class, (client, room, ack) -> createOrJoin(client, room));
        io.addEventListener("message", Object.class, (client, msg, ack) -> relay(client, "message", msg));
        io.addEventListener("bye", String.class, (client, room, ack) -> {
            relay(client, "bye", room);
            leave(client);
        });
        io.addDisconnectListener(this::leave);
    }

    void start() {
        try {
            io.start();
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    void stop() {
        io.stop();
    }

    private synchronized void createOrJoin(SocketIOClient client, String room) {
        leave(client);
        int members = members(room);
        if (members >= 2) {
            client.sendEvent("log", "Room " + room + " is full");
            client.sendEvent("full", room);
            return;
        }
        client.joinRoom(room);
        client.set(ROOM, room);
        client.sendEvent("log", "Room " + room + " now has " + (members + 1) + " client(s)");
        String id = client.getSessionId().toString();
        if (members == 0) {
            client.sendEvent("created", room, id);
        } else {
            io.getRoomOperations(room).sendEvent("join", room);
            client.sendEvent(room, room, id);
        }
    }

    int members(String room) {
        return io.getRoomOperations(room).getClients().size();
    }

    /** Sends the event to the other member of the sender's room (a Map goes out as a JSON object). */
    private void relay(SocketIOClient from, String event, Object data) {
        String room = from.get(ROOM);
        if (room != null) io.getRoomOperations(room).sendEvent(event, from, data);
    }

    private synchronized void leave(SocketIOClient client) {
        String room = client.get(ROOM);
        if (room != null) {
            client.leaveRoom(room);
            client.del(ROOM);
        }
    }
}
