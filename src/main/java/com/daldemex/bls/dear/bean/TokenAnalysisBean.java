/*
 * Holds the expiry time, in seconds, parsed out of a token.
 */
package com.daldemex.bls.dear.bean;

/**
 * token 解析出的内容
 */
public class TokenAnalysisBean {

    /**
     * 过期时间，单位秒
     */
    private long exp;

    public long getExp() {
        return exp;
    }
}
