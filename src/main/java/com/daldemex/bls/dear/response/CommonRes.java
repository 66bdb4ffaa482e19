/*
 * Maps a server reply down to its integer status code alone.
 */
package com.daldemex.bls.dear.response;

/**
 * 通用返回，只取状态码
 */
public class CommonRes {

    private int code;

    public int getCode() {
        return code;
    }
}
