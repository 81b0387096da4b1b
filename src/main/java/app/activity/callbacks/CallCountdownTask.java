/*
 * Counts down the wait for a peer by one step per timer run, and at zero switches to FakeVideoCall
 * with the next numbered video. Each run posts its work to the activity's timerHandler, so
 * waitingSeconds and waitingTimeText are changed only on that handler's thread. The number of the
 * last video shown persists in SharedPreferences and wraps back to 1 once it passes pendingCount.
 */
package app.activity.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valbefen.videocall.CallActivity;
import com.valbefen.videocall.FakeVideoCall;
import com.valbefen.videocall.utils.Utils;

import java.util.TimerTask;

public class CallCountdownTask extends TimerTask {
    public final CallActivity activity;

    public CallCountdownTask(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.waitingSeconds == 0) {
                    activity.stopWaitingTimer();
                    SharedPreferences preferences = activity.getSharedPreferences("video_c", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    int count = preferences.getInt("count", 0);
                    count++;

                    // Wraps the counter: with pendingCount 3 and a stored count of 3, count
                    // becomes 4 and is reset to 1.
                    if (count > activity.pendingCount) {
                        count = 1;
                    }

                    // Point the video link at the next numbered file, keeping its extension
                    String link = Utils.videoUrl;
                    String filenameWithExtension = link.substring(link.lastIndexOf("/")+1);

                    String extension = "";

                    int i = filenameWithExtension.lastIndexOf('.');

                    // A dot at index 0 or no dot at all leaves the extension empty, so the new
                    // name ends in a bare dot, such as 3.
                    if (i > 0) {
                        extension = filenameWithExtension.substring(i+1);
                    }

                    // Example: with a URL ending in /2.mp4 and count 3, the name 2.mp4 becomes
                    // 3.mp4; replace() swaps every occurrence of that name in the URL.
                    Utils.videoUrl = Utils.videoUrl.replace(filenameWithExtension, count + "." + extension);

                    editor.putInt("count", count);
                    editor.commit();
                    activity.startActivity(new Intent(activity, FakeVideoCall.class));
                    activity.cleanup();
                } else {
                    activity.waitingSeconds--;
                }
                // This runs on both branches, so the text shows 00 at the moment of the switch.
                activity.waitingTimeText.setText(String.format("%02d", activity.waitingSeconds));
            }
        });
    }
}
