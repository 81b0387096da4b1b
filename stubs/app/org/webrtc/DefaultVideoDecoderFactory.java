// Stand-in for WebRTC's DefaultVideoDecoderFactory: the native media engine cannot load on a JVM.
package org.webrtc;

/** Video decoder factory. No decoding happens here. */
public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
