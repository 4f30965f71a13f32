/*
 * Pairs a gold type name with an int amount; the name starts as "" and the amount as 0, so an
 * unfilled entry reads as empty and zero.
 */
package com.garrezo.model;

import java.io.Serializable;

public class GiftListModel implements Serializable {

    private String gold_type_name = "";
    private int gold_amt;

    public String getGold_type_name() {
        return gold_type_name;
    }

    public void setGold_type_name(String gold_type_name) {
        this.gold_type_name = gold_type_name;
    }

    public int getGold_amt() {
        return gold_amt;
    }

    public void setGold_amt(int gold_amt) {
        this.gold_amt = gold_amt;
    }
}
