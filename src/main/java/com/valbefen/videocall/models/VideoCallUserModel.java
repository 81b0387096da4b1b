package com.valbefen.videocall.models;

import java.util.ArrayList;

/**
 * Answer of login.php: the fallback video, the room to meet a peer in, how many numbered videos
 * there are, and the ICE servers.
 */
public class VideoCallUserModel {
    public String video_link;
    public String room_id;
    /**
     * Number of the numbered videos; video_link covers calls outside them.
     */
    public int video_count;
    public ArrayList<StunModel> stun_server;

    public String getVideo_link() {
        return video_link;
    }

    public String getRoom_id() {
        return room_id;
    }

    public int getVideo_count() {
        return video_count;
    }

    public ArrayList<StunModel> getStun_server() {
        return stun_server;
    }
}
