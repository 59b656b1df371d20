/*
 * Serializable holder for one album entry: a local path string, a network URL string and a flag
 * marking the entry as the add-photo slot, on top of the BaseResBean fields.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.io.Serializable;

/**
 * 相册
 */
public class AlbumResBean extends BaseResBean implements Serializable {

    private String loaclUrl;
    private String networkUrl;
    private boolean isAddPhoto;

    /**
     * Only the flag is set here, and both URL strings stay null until their setters run; the
     * no-argument constructor leaves the flag false.
     */
    public AlbumResBean(boolean isAddPhoto) {
        this.isAddPhoto = isAddPhoto;
    }

    public String getLoaclUrl() {
        return loaclUrl;
    }

    public String getNetworkUrl() {
        return networkUrl;
    }

    public boolean isAddPhoto() {
        return isAddPhoto;
    }

    public void setAddPhoto(boolean addPhoto) {
        isAddPhoto = addPhoto;
    }

    public void setLoaclUrl(String loaclUrl) {
        this.loaclUrl = loaclUrl;
    }

    public void setNetworkUrl(String networkUrl) {
        this.networkUrl = networkUrl;
    }

    public AlbumResBean() {
    }
}
