/*
 * On each timer run, adds one second to the activity's callDuration and shows the total as
 * hh:mm:ss in callDurationText. Both are done on the activity's handler.
 */
package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

import java.util.TimerTask;

public class CallDurationTask extends TimerTask {
    public final CallActivity activity;

    public CallDurationTask(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.callDuration++;
                long totalSeconds = activity.callDuration;
                // Split the elapsed seconds into hh:mm:ss
                int seconds = (int) totalSeconds % 60;
                // Example: 3725 seconds gives seconds 5, totalMinutes 62, minutes 2 and hours 1,
                // shown as 01:02:05. Hours are not capped at 24.
                long totalMinutes = (totalSeconds - seconds) / 60L;
                long minutes = totalMinutes % 60L;
                long hours = (totalMinutes - minutes) / 60L;
                activity.callDurationText.setText(String.format("%02d", hours) + ":"
                        + String.format("%02d", minutes) + ":"
                        + String.format("%02d", seconds));
            }
        });
    }
}
