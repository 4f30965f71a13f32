/*
 * Extends the home-page column entry with a subtitle and a creation time. Both are kept as raw
 * strings that start empty; every other field and accessor comes from CustomIndexModel.ColumnList.
 */
package com.garrezo.model;

/**
 * 专栏列表一项（geniiCustom/getColumnList.php）：首页的 ColumnList 加上副标题和创建时间
 */
public class ColumnListModel extends CustomIndexModel.ColumnList {

    private String subhead = "";
    private String create_time = "";

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
