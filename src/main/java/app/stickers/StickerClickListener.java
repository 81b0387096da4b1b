/*
 * Handles a tap on a sticker by acting on the adapter's host activity. In a CallActivity it hides
 * the picker, shows the chosen emoji, sends it to the room over the call session's socket and
 * calls onEmojiSelected. In a FakeVideoCall it hides the picker, shows the emoji and runs an
 * EmojiRunnable on the UI thread. Any other activity is ignored. The tapped position indexes
 * Utils.emojiNames, so that list must hold the same names in the same order as the adapter's
 * stickers.
 */
package app.stickers;

import android.util.Log;
import android.view.View;

import com.valbefen.videocall.CallActivity;
import com.valbefen.videocall.FakeVideoCall;
import com.valbefen.videocall.utils.Utils;

import app.EmojiRunnable;
import app.videocall.signal.CallSession;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppCompatActivity activity = adapter.activity;
        if (activity instanceof CallActivity) {
            CallActivity callActivity = (CallActivity) activity;
            callActivity.emojiRecyclerView.setVisibility(View.GONE);
            callActivity.selectedEmojiIndex = position;
            ArrayList<String> emojis = Utils.emojiNames;
            // An empty or null name list skips both the preview and the socket message.
            if (emojis != null && emojis.size() > 0) {
                Picasso.get().load("file:///android_asset/emojis/" + Utils.emojiNames.get(callActivity.selectedEmojiIndex))
                        .into(callActivity.emojiImageView, null);
                CallSession session = callActivity.signallingClient;
                String emojiName = Utils.emojiNames.get(callActivity.selectedEmojiIndex);
                int emojiCount = Utils.getEmojiCount(callActivity);
                String roomId = callActivity.signallingClient.roomName;
                Log.d("SignallingClient", "ChatMessage() called with: message = [" + emojiName + "]");
                try {
                    // The payload sent on the message event carries type emoji, the name, the
                    // count from Utils.getEmojiCount and the room name, e.g. {type: emoji,
                    // emoji_name: a.png, emoji_count: 3, room_id: r}.
                    JSONObject object = new JSONObject();
                    object.put("type", "emoji");
                    object.put("emoji_name", emojiName);
                    object.put("emoji_count", emojiCount);
                    object.put("room_id", roomId);
                    session.socket.emit("message", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Utils.emojiNames.get(callActivity.selectedEmojiIndex);
            Utils.getEmojiCount(callActivity);
            callActivity.onEmojiSelected();
        } else if (activity instanceof FakeVideoCall) {
            FakeVideoCall fakeCall = (FakeVideoCall) activity;
            fakeCall.emojiRecyclerView.setVisibility(View.GONE);
            fakeCall.selectedEmojiIndex = position;
            ArrayList<String> emojis = Utils.emojiNames;
            if (emojis != null && emojis.size() > 0) {
                Picasso.get().load("file:///android_asset/emojis/" + Utils.emojiNames.get(fakeCall.selectedEmojiIndex))
                        .into(fakeCall.emojiImageView, null);
            }
            String emojiName = Utils.emojiNames.get(fakeCall.selectedEmojiIndex);
            int emojiCount = Utils.getEmojiCount(fakeCall);
            // Posted to the UI thread, or run at once when already on it, with the count and name
            // read just before.
            fakeCall.runOnUiThread(new EmojiRunnable(fakeCall, emojiCount, emojiName));
        }
    }
}
