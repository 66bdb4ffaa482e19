/*
 * Parses the reply to an upload-token request, where data is the token string itself.
 */
package com.daldemex.bls.dear.response;

/**
 * 获取七牛上传token，data 即 token
 */
public class GetQNUploadTokenRes {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
