// Stand-in for WebRTC's DefaultVideoEncoderFactory: the native media engine cannot load on a JVM.
package org.webrtc;

/** Video encoder factory. No encoding happens here. */
public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
            boolean enableH264HighProfile) {
    }
}
