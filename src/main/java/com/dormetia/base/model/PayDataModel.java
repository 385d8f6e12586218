/*
 * Carries the VIP status code and expiry parsed from the JSON keys vip_status and vip_expire, with
 * plain pass-through accessors.
 */
package com.dormetia.base.model;

import com.google.gson.annotations.SerializedName;

public class PayDataModel {
    @SerializedName("vip_status")
    private int vipStatus;

    /**
     * Boxed, so it stays null when vip_expire is absent.
     */
    @SerializedName("vip_expire")
    private Long vipExpire;


    public Long getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(Long vipExpire) {
        this.vipExpire = vipExpire;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
