/*
 * Holds one class entry from a list as id, name and type strings, each starting empty instead of
 * null. It is Serializable, so whole entries can go into an Intent or Bundle.
 */
package com.garrezo.model;

import java.io.Serializable;

/**
 * 班级列表的一项（geniiCustom/classList.php）
 */
public class CSListModel implements Serializable {
    private String class_id = "";
    private String class_name = "";
    private String class_type = "";

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }
}
