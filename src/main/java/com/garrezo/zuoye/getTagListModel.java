package com.garrezo.zuoye;

/**
 * 标签（上传页面只保留了它的列表，没有用到其中的数据）
 */
public class getTagListModel {
}
