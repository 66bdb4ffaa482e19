package com.daldemex.bls.dear.bean;

/**
 *  请求上传计划集合
*/
public class PlanPostBean {
}
