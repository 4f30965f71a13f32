/*
 * Holds a class's name and id as strings that start empty; the name has a setter but the id has
 * only a getter.
 */
package com.garrezo.model;

import java.io.Serializable;

/**
 * 班级信息（geniiCustom/getClassInfo.php）
 */
public class ClassInfoModel implements Serializable {
    private String class_name = "";
    private String class_id = "";

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_id() {
        return class_id;
    }
}
