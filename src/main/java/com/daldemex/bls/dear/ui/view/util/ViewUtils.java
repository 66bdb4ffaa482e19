package com.daldemex.bls.dear.ui.view.util;

/*
* 工具类
* */
public class ViewUtils {
	
}
