/*
 * Data for one gift animation. The single constructor requires the repeat count. Sender nickname,
 * type and sig are set afterwards and start as empty strings.
 */
package com.garrezo.model;

/**
 * 礼物动画的数据：送礼人、礼物类型、说明和连送次数
 */
public class GiftSendModel {

    /**
     * Not final: setGiftCount changes it on the same object after it is built.
     */
    private int giftCount;
    private String nickname = "";
    private String type = "";
    private String sig = "";

    public GiftSendModel(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
