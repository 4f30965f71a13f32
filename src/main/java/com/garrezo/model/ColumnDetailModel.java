/*
 * One section of a column: an id and a name, both empty strings by default, so the getters return
 * null only after a setter has been passed null.
 */
package com.garrezo.model;

/**
 * 专栏的一个栏目（geniiCustom/columnDetail.php 的 sectionList）
 */
public class ColumnDetailModel {

    private String section_id = "";
    private String section_name = "";

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }
}
