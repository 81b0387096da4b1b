package com.valbefen.videocall.models;

/**
 * Ad settings from add_list.php: whether ads show, and the unit ids for native ads, banners and
 * rectangles (the network is told from each id).
 */
public class AdsModel {
    /**
     * When false, canShowAds is false whatever the unit ids are.
     */
    public boolean status;
    public String native_ads;
    public String banner_ads;
    public String rectangle_ads;

    public boolean isStatus() {
        return status;
    }

    public String getNative_ads() {
        return native_ads;
    }

    public String getBanner_ads() {
        return banner_ads;
    }

    public String getRectangle_ads() {
        return rectangle_ads;
    }
}
