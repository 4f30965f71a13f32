/*
 * Carries the two strings that ViewPager_GV_ItemTwoAdapter reads for each grid cell.
 */
package com.garrezo.zuoye;

import java.io.Serializable;

/**
 * 作业详情中心适配器附属文件的bean
 */
public class ZuoyeDetailGridviewBean implements Serializable{
    private String file_type_name;
    /**
     * A code from "1" to "7" that selects the cell's lower icon. Any other value matches no icon.
     */
    private String single_file_type;

    public String getFile_type_name() {
        return file_type_name;
    }

    public void setFile_type_name(String file_type_name) {
        this.file_type_name = file_type_name;
    }

    public String getSingle_file_type() {
        return single_file_type;
    }

    public void setSingle_file_type(String single_file_type) {
        this.single_file_type = single_file_type;
    }
}
