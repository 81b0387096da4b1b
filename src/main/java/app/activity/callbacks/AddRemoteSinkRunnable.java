package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

import org.webrtc.VideoTrack;

/**
 * Attaches the remote video track to the on-screen renderer.
 */
public final class AddRemoteSinkRunnable implements Runnable {
   public final CallActivity activity;
   public final VideoTrack remoteTrack;

   @Override
   public final void run() {
      CallActivity callActivity = this.activity;
      VideoTrack track = this.remoteTrack;
      // Any failure to attach is printed and swallowed, so the thread running this keeps going.
      try {
         track.addSink(callActivity.remoteRenderer);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public AddRemoteSinkRunnable(CallActivity callActivity, VideoTrack track) {
      this.activity = callActivity;
      this.remoteTrack = track;
   }
}
