/*
 * Event whose banner list starts null and is filled afterwards through setGoogleAdsBannerModel.
 * The base status is false, with empty error and data strings.
 */
package com.lantarex.events;

import com.lantarex.item.GoogleAdsBannerModel;

import java.util.ArrayList;

public class GoogleAdsBannerEvent extends BaseEvent {
    ArrayList<GoogleAdsBannerModel> mGoogleAdsBannerList;

    public GoogleAdsBannerEvent(String className) {
        super(false, "", "");
        setFilterName(className);
    }

    /**
     * Stays null until setGoogleAdsBannerModel has been called.
     */
    public ArrayList<GoogleAdsBannerModel> getGoogleAdsBannerList() {
        return mGoogleAdsBannerList;
    }

    public void setGoogleAdsBannerModel(ArrayList<GoogleAdsBannerModel> arrayList) {
        mGoogleAdsBannerList = arrayList;
    }
}
