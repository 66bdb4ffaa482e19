/*
 * Holds a request's index, its address, and whether it needs a token. These are exposed both as
 * public fields and through getters and setters.
 */
package com.zalmeno.blslib.network;

/**
 * 构建URL的bean类
 *
 */
public class UrlBean {

    public int urlIndex;
    public String urlAddress;
    public boolean isNeedToken = true;//默认需要Token

    /**
     * Only the three-argument constructor can turn the token flag off at construction.
     */
    public UrlBean(int urlIndex, String urlAddress) {
        this.urlIndex = urlIndex;
        this.urlAddress = urlAddress;
    }

    public UrlBean(int urlIndex, String urlAddress, boolean isNeedToken) {
        this.urlIndex = urlIndex;
        this.urlAddress = urlAddress;
        this.isNeedToken = isNeedToken;
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public boolean isNeedToken() {
        return isNeedToken;
    }

    public void setNeedToken(boolean needToken) {
        isNeedToken = needToken;
    }
}
