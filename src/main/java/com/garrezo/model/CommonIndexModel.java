/*
 * Carries the discovery page's data: a list of carousel images and a list of documents. The outer
 * class and both nested classes are Serializable and expose getters only.
 */
package com.garrezo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现页（docIndex/index.php）：轮播图 cycleList 和文档列表 docMap
 */
public class CommonIndexModel implements Serializable {
    /**
     * Both lists start empty, so a caller can loop over them without a null check unless they are
     * replaced with null.
     */
    private List<CycleList> cycleList = new ArrayList<CycleList>();
    private List<DocMap> docMap = new ArrayList<DocMap>();

    public List<CycleList> getCycleList() {
        return cycleList;
    }

    public List<DocMap> getDocMap() {
        return docMap;
    }

    /**
     * 轮播图：图片路径和点开的页面地址
     */
    public static class CycleList implements Serializable {
        /**
         * Image to show in the carousel and the address to open from it; both start empty.
         */
        private String img_path = "";
        private String url = "";

        public String getImg_path() {
            return img_path;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 文档：标题、发布时间、图片和页面地址
     */
    public static class DocMap implements Serializable {
        /**
         * Every document field is a raw string, with the time left unparsed.
         */
        private String title = "";
        private String create_time = "";
        private String pic = "";
        private String url = "";

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
