/*
 * One replay video segment as eight strings that start empty. video_id and file_size have setters
 * but no getters. The times and the length stay text, so callers parse them.
 */
package com.garrezo.model;

import java.io.Serializable;

/**
 * 回看的一段视频，dif_second 为时长（秒）
 */
public class getVideoPlayListBean implements Serializable {

    private String title = "";
    private String video_id = "";
    private String file_size = "";
    private String video_url = "";
    /**
     * start_time and end_time are kept unparsed; nothing here checks that the end comes after the
     * start.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * A string of whole seconds: "90" parsed and split gives 1 minute 30 seconds. An empty value
     * will not parse as a number.
     */
    private String dif_second = "";
    /**
     * A separate audio address is stored beside video_url, so one segment can carry both.
     */
    private String audio_url = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDif_second() {
        return dif_second;
    }

    public void setDif_second(String dif_second) {
        this.dif_second = dif_second;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
}
