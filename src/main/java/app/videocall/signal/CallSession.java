package app.videocall.signal;

import android.util.Log;

import io.socket.client.Socket;

import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * Signalling of one call over the socket.io server: the room the two users meet in, this side's
 * role in it, and the messages sent to the peer.
 */
public class CallSession {

    /**
     * What the "message" handler calls on the call screen.
     */
    public interface Callback {
        void onPeerJoined();

        void applyRemoteDescription(JSONObject description);

        void handlePeerInfo(JSONObject candidate);
    }

    public Socket socket;
    /**
     * Room given by login.php. The server also names the event that admits the joiner after it.
     */
    public String roomName = "";
    public boolean isInitiator;
    public boolean isChannelReady;
    public boolean isStarted;
    public TrustManager[] trustManagers;
    public Callback callback;

    public void joinRoom(String room) {
        Log.d("SignallingClient", "emitInitStatement() called with: room = [" + room + "]");
        // Sends only the room name; nothing here sets isInitiator, isChannelReady or isStarted.
        socket.emit("create or join", room);
    }

    public void sendMessage(Object message) {
        Log.d("SignallingClient", "emitMessage() called with: message = [" + message + "]");
        socket.emit("message", message);
    }

    /**
     * Sends an offer or an answer as {type, sdp}.
     */
    public void sendDescription(SessionDescription description) {
        try {
            JSONObject message = new JSONObject();
            // canonicalForm gives the lower-case type name, e.g. "offer" or "answer", which the
            // peer reads back from "type".
            message.put("type", description.type.canonicalForm());
            message.put("sdp", description.description);
            sendMessage(message);
        } catch (JSONException e) {
            // A failed put sends nothing, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Says "bye" to the room, so the peer moves on, and disconnects. Nothing to do when the socket
     * was never opened.
     */
    public void close() {
        if (socket != null) {
            // The bye goes out before the disconnect, while the socket can still emit it.
            socket.emit("bye", roomName);
            socket.disconnect();
        }
    }
}
