/*
 * Advances the fake call's elapsed-seconds counter by one on each timer run and shows the total as
 * hh:mm:ss. The update is posted to the call's handler, so the counter and the TextView are
 * changed on that handler's thread and not on the timer thread.
 */
package app.activity.callbacks;

import android.widget.TextView;

import com.valbefen.videocall.FakeVideoCall;

import java.util.Locale;
import java.util.TimerTask;

public class CallTimerTask extends TimerTask {
    public final FakeVideoCall call;

    public CallTimerTask(FakeVideoCall fakeVideoCall) {
        this.call = fakeVideoCall;
    }

    @Override
    public void run() {
        this.call.handler.post(new Runnable() {
            @Override
            public void run() {
                FakeVideoCall call = CallTimerTask.this.call;
                long duration = call.callDuration + 1L;
                call.callDuration = duration;
                TextView view = call.durationText;
                // split the elapsed seconds into hh:mm:ss
                int seconds = (int) duration % 60;
                // For example, 3725 s gives seconds 5, totalMinutes 62, minutes 2 and hours 1,
                // shown as 01:02:05.
                long totalMinutes = (duration - seconds) / 60L;
                long minutes = totalMinutes % 60L;
                long hours = (totalMinutes - minutes) / 60L;
                // Hours never wrap, so after 99 hours the first field grows past two digits.
                view.setText(""
                        + String.format(Locale.getDefault(), "%02d", hours) + ":"
                        + String.format(Locale.getDefault(), "%02d", minutes) + ":"
                        + String.format(Locale.getDefault(), "%02d", seconds));
            }
        });
    }
}
