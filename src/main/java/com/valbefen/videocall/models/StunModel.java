package com.valbefen.videocall.models;

/**
 * One ICE server: its URL, user name and password.
 */
public class StunModel {
    public String url;
    /**
     * The user name and password belong to this url only.
     */
    public String unm;
    public String psw;

    public String getUrl() {
        return url;
    }

    public String getUnm() {
        return unm;
    }

    public String getPsw() {
        return psw;
    }
}
