// Stand-in for WebRTC's AudioDeviceModule: the native media engine cannot load on a JVM.
package org.webrtc.audio;

/** An audio device module. */
public interface AudioDeviceModule {
}
