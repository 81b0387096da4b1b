/*
 * Listens for the signalling socket's "message" events and picks a path by the first argument's
 * type. A String is a plain signal, matched without regard to case. Anything else is cast to
 * JSONObject and dispatched on its "type" field to the session callback or the call activity.
 * Offers, answers and candidates are handled on the calling thread, while emoji work is posted to
 * the UI thread because it touches views.
 */
package app.activity.callbacks.signal;

import android.util.Log;

import com.squareup.picasso.Picasso;
import com.valbefen.videocall.CallActivity;

import app.EmojiRunnable;
import app.activity.callbacks.SetRemoteOfferRunnable;
import app.videocall.signal.CallSession;
import app.videocall.signal.CallStartObserver;

import io.socket.emitter.Emitter;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the peer's "message" events: the "got user media" start signal and "bye" as text; the
 * offer, answer, ICE candidate, camera flip and emoji as JSON.
 */
public final class MessageObserver implements Emitter.Listener {
    public final CallSession session;

    public MessageObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public final void call(Object... objArr) {
        Log.d("SignallingClient", "message call() called with: args = [" + Arrays.toString(objArr) + "]");
        // The cast runs before any branch, so the session's callback must be a CallActivity even
        // for plain text messages.
        final CallActivity activity = (CallActivity) session.callback;
        if (objArr[0] instanceof String) {
            String message = (String) objArr[0];
            // Strings other than these two are ignored.
            if (message.equalsIgnoreCase("got user media")) {
                session.callback.onPeerJoined();
            } else if (message.equalsIgnoreCase("bye")) {
                // Passes the room name to a new CallStartObserver, as that observer would receive
                // it from the socket.
                new CallStartObserver(session).call(session.roomName);
            }
            return;
        }
        try {
            // A missing "type" or field throws JSONException, which is printed and the message
            // dropped.
            JSONObject data = (JSONObject) objArr[0];
            switch (data.getString("type")) {
                case "offer":
                    // Applied here, on the socket's thread, so candidates that follow find the
                    // connection.
                    new SetRemoteOfferRunnable(activity, data).run();
                    break;
                case "answer":
                    session.callback.applyRemoteDescription(data);
                    break;
                case "candidate":
                    session.callback.handlePeerInfo(data);
                    break;
                case "camera":
                    // The peer's front camera is shown mirrored, its back camera as it is.
                    activity.remoteRenderer.setMirror(data.getBoolean("cameraFlag"));
                    break;
                case "emoji":
                    // Both fields are read here, off the UI thread, so a malformed emoji message
                    // is dropped before anything is posted.
                    final String emojiName = data.getString("emoji_name");
                    final int emojiCount = data.getInt("emoji_count");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the same asset in the activity's emoji image view, with no
                            // completion callback.
                            Picasso.get().load("file:///android_asset/emojis/" + emojiName).into(activity.emojiImageView, null);
                            new EmojiRunnable(activity, emojiCount, emojiName).run();
                        }
                    });
                    break;
                // Unknown message types are ignored.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
