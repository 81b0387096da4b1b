// Stand-in for WebRTC's PeerConnection: the native media engine cannot load on a JVM.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Supplier;

/**
 * Negotiates by SDP text only: offers/answers list one m-line per media kind with an
 * "a=msid:stream track" line per local track, and each m-line gets one loopback host candidate.
 * Every operation runs in call order on this connection's own thread, where observers are called.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    /** Connection events. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    /** A STUN/TURN server. Only loopback candidates are made here, so it is not contacted. */
    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        /** Builder of IceServer. */
        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }

    /** Connection settings. */
    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final Observer observer;
    private volatile Thread thread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        thread = new Thread(runnable, "PeerConnection-signaling");
        thread.setDaemon(true);
        return thread;
    });
    private final long sessionId = new Random().nextLong() & Long.MAX_VALUE;
    private final int port = 49152 + new Random().nextInt(16000);
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<RtpReceiver> receivers = new java.util.concurrent.CopyOnWriteArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean remoteStreamAdded;
    private volatile boolean closed;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    /** Receivers of the remote stream's tracks, once the remote description named them. */
    public List<RtpReceiver> getReceivers() {
        return new ArrayList<>(receivers);
    }

    public boolean addStream(MediaStream stream) {
        post(() -> localStreams.add(stream));
        return true;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            List<String> kinds = new ArrayList<>();
            if (hasLocal(true) || isTrue(constraints, "OfferToReceiveAudio")) {
                kinds.add("audio");
            }
            if (hasLocal(false) || isTrue(constraints, "OfferToReceiveVideo")) {
                kinds.add("video");
            }
            // Offers carry only m, c, mid and msid lines, with no ICE credentials, fingerprint or
            // codec rtpmap lines, unlike the full SDP that WebRTC writes.
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp(kinds)));
        });
    }

    /** Answers a remote offer with the same m-lines and the local tracks. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
                return;
            }
            List<String> kinds = new ArrayList<>();
            for (String section : sections(remoteDescription.description)) {
                kinds.add(section.substring(0, section.indexOf(' ')));
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, buildSdp(kinds)));
        });
    }

    /** Stores the description, then gathers one host candidate per m-line. */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (!isSdp(sdp)) {
                sdpObserver.onSetFailure("Not a session description");
                return;
            }
            // Neither here nor in setRemoteDescription is onSignalingChange called, unlike WebRTC,
            // which moves the signaling state, for example to HAVE_LOCAL_OFFER after a local offer
            // is set.
            localDescription = sdp;
            sdpObserver.onSetSuccess();
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            List<String> sections = sections(sdp.description);
            for (int i = 0; i < sections.size(); i++) {
                observer.onIceCandidate(new IceCandidate(mid(sections.get(i), i), i,
                        "candidate:1 1 udp 2122260223 127.0.0.1 " + (port + i) + " typ host"));
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            maybeConnect();
        });
    }

    /** Stores the description and reports the remote stream named by its msid lines. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (!isSdp(sdp)) {
                sdpObserver.onSetFailure("Not a session description");
                return;
            }
            remoteDescription = sdp;
            sdpObserver.onSetSuccess();
            MediaStream stream = null;
            String audioId = null;
            for (String section : sections(sdp.description)) {
                for (String line : section.split("\r?\n")) {
                    if (!line.startsWith("a=msid:")) {
                        continue;
                    }
                    String[] ids = line.substring(7).trim().split(" ");
                    String trackId = ids.length > 1 ? ids[1] : ids[0];
                    if (section.startsWith("video") && stream == null) {
                        stream = new MediaStream(ids[0]);
                        stream.addTrack(new VideoTrack(trackId));
                    } else if (section.startsWith("audio") && audioId == null) {
                        audioId = trackId;
                    }
                }
            }
            if (stream != null && !remoteStreamAdded) {
                remoteStreamAdded = true;
                if (audioId != null) {
                    stream.addTrack(new AudioTrack(audioId));
                }
                stream.videoTracks.forEach(track -> receivers.add(new RtpReceiver(track)));
                stream.audioTracks.forEach(track -> receivers.add(new RtpReceiver(track)));
                // Only onAddStream reports the remote media here; onAddTrack is never called,
                // unlike WebRTC, which also reports each remote track through onAddTrack.
                observer.onAddStream(stream);
            }
            maybeConnect();
        });
    }

    /** Runs on the connection's thread; false without a remote description or when closed. */
    public boolean addIceCandidate(IceCandidate candidate) {
        Supplier<Boolean> op = () -> {
            if (closed || remoteDescription == null || candidate.sdp == null
                    || !candidate.sdp.startsWith("candidate:")) {
                return false;
            }
            remoteCandidates.add(candidate);
            maybeConnect();
            return true;
        };
        if (Thread.currentThread() == thread) {
            return op.get();
        }
        try {
            return executor.submit(op::get).get();
        } catch (RejectedExecutionException | ExecutionException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Drops pending and later operations and stops the thread. */
    public void close() {
        closed = true;
        iceConnectionState = IceConnectionState.CLOSED;
        executor.shutdown();
    }

    private void post(Runnable op) {
        try {
            executor.execute(() -> {
                if (!closed) {
                    op.run();
                }
            });
        } catch (RejectedExecutionException ignored) {
            // Closed: later calls are ignored.
        }
    }

    private void maybeConnect() {
        if (iceConnectionState == IceConnectionState.NEW && localDescription != null
                && remoteDescription != null && !remoteCandidates.isEmpty()) {
            // The state goes straight from NEW through CHECKING to CONNECTED once both
            // descriptions and one remote candidate exist, with no connectivity checks, unlike
            // WebRTC, which sends STUN checks and can end in FAILED.
            iceConnectionState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    private boolean hasLocal(boolean audio) {
        for (MediaStream stream : localStreams) {
            if (!(audio ? stream.audioTracks : stream.videoTracks).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private String buildSdp(List<String> kinds) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (int i = 0; i < kinds.size(); i++) {
            boolean audio = kinds.get(i).equals("audio");
            sdp.append("m=").append(kinds.get(i)).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? 111 : 96)
                    .append("\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(i).append("\r\n");
            for (MediaStream stream : localStreams) {
                for (MediaStreamTrack track : audio ? stream.audioTracks : stream.videoTracks) {
                    sdp.append("a=msid:").append(stream.getId()).append(' ').append(track.id()).append("\r\n");
                }
            }
        }
        return sdp.toString();
    }

    /** The m-sections of an SDP text, each without its leading "m=". */
    private static List<String> sections(String sdp) {
        List<String> sections = new ArrayList<>();
        String[] parts = ("\n" + sdp).split("\r?\nm=");
        for (int i = 1; i < parts.length; i++) {
            sections.add(parts[i]);
        }
        return sections;
    }

    private static String mid(String section, int index) {
        for (String line : section.split("\r?\n")) {
            if (line.startsWith("a=mid:")) {
                return line.substring(6).trim();
            }
        }
        return String.valueOf(index);
    }

    private static boolean isSdp(SessionDescription sdp) {
        return sdp != null && sdp.type != null && sdp.description != null
                && sdp.description.startsWith("v=0") && !sections(sdp.description).isEmpty();
    }

    private static boolean isTrue(MediaConstraints constraints, String key) {
        if (constraints == null) {
            return false;
        }
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (key.equals(pair.getKey()) && "true".equals(pair.getValue())) {
                return true;
            }
        }
        return false;
    }
}
