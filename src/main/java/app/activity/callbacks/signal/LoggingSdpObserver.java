/*
 * Implements every SdpObserver callback by only logging it, with its argument, at debug level.
 */
package app.activity.callbacks.signal;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Logs each session description callback under its tag. Subclasses act on the created offer or
 * answer.
 */
public class LoggingSdpObserver implements SdpObserver {
    public final String tag;

    public LoggingSdpObserver(String tag) {
        // Joins the runtime class's canonical name with the given tag, so a subclass logs under
        // its own name; an anonymous subclass has no canonical name and its tag starts with
        // "null".
        this.tag = getClass().getCanonicalName() + " " + tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(tag, "onCreateSuccess() called with: sessionDescription = [" + sessionDescription + "]");
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess() called");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.d(tag, "onCreateFailure() called with: s = [" + error + "]");
    }

    @Override
    public void onSetFailure(String error) {
        Log.d(tag, "onSetFailure() called with: s = [" + error + "]");
    }
}
