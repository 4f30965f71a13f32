/*
 * Holds a theme name, a theme value and an order_type, each a String starting empty, set and read
 * with no checks.
 */
package com.garrezo.model;

import java.io.Serializable;

public class ThemeListModel implements Serializable {

    private String theme_name = "";
    private String theme = "";
    /**
     * Kept as text; any sorting it drives must interpret the string itself.
     */
    private String order_type = "";

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
