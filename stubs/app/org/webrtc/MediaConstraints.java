// Stand-in for WebRTC's MediaConstraints: the native media engine cannot load on a JVM.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Key/value constraints such as OfferToReceiveVideo. */
public class MediaConstraints {
    /**
     * WebRTC also has an optional list.
     */
    public final List<KeyValuePair> mandatory = new ArrayList<>();

    /** One constraint. */
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
