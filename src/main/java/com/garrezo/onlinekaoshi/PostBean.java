package com.garrezo.onlinekaoshi;

/**
 * 答题界面的提交信息
 */
public class PostBean {
}
