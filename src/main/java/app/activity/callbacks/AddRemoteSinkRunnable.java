/*
 * Attaches a remote WebRTC video track to the activity's remote renderer, so incoming video is
 * drawn there. Any exception from the attach is printed and swallowed, and the call goes on.
 */
package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

import org.webrtc.VideoTrack;

public final class AddRemoteSinkRunnable implements Runnable {
   public final CallActivity activity;
   public final VideoTrack remoteTrack;

   @Override
   public final void run() {
      try {
         this.remoteTrack.addSink(this.activity.remoteRenderer);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public AddRemoteSinkRunnable(CallActivity callActivity, VideoTrack track) {
      this.activity = callActivity;
      this.remoteTrack = track;
   }
}
