package com.zalmeno.blslib.network;

/**
 * 网络请求类型
 *
 */
public enum NetRequestType {
    /**
     * Mixes HTTP methods with request outcome states in one enum.
     */
    GET,                //get请求
    POST,               //post请求
    START,              //请求开始
    SUCCESS,            //请求成功
    FINISH,             //请求结束
    FAIL,               //请求失败
    NO_NETWORK          //无网状态
}
