// Stand-in for WebRTC's RendererCommon: the native media engine cannot load on a JVM.
package org.webrtc;

/** Renderer options and callbacks. */
public class RendererCommon {
    /** How a frame is fitted into its view. */
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    /** Renderer events; none are sent here. */
    public interface RendererEvents {
    }
}
