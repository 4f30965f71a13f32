/*
 * One chat line as three mutable strings that start empty. The accessor names are built from the
 * field names, so getGetMessage returns the field getMessage and getSendMessage returns
 * sendMessage.
 */
package com.garrezo.model;

/**
 * 直播间的一条聊天：getMessage 内容，sendMessage 发送人，type 决定颜色
 */
public class MessageGetModel {

    private String getMessage = "";
    private String sendMessage = "";
    private String type = "";

    public String getGetMessage() {
        return getMessage;
    }

    public void setGetMessage(String getMessage) {
        this.getMessage = getMessage;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
