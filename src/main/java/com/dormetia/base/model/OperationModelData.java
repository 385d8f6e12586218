/*
 * Holds one JSON record read through Gson: connection endpoints, credentials, trial and VIP
 * counters, timestamps and a retry count, each behind a plain getter and setter. No accessor
 * validates or transforms anything; setters overwrite the field and getters return it as stored,
 * so range and null checks fall to callers.
 */
package com.dormetia.base.model;

import com.google.gson.annotations.SerializedName;

public class OperationModelData {
    /**
     * Annotated fields bind to the snake_case JSON keys named in the annotation, so a Java field
     * can be renamed freely, but changing the string breaks the mapping to the payload.
     */
    @SerializedName("channel_type")
    private int channelType;
    @SerializedName("internal_ip")
    private String internalIp;
    @SerializedName("public_ip")
    private String publicIp;
    @SerializedName("remote_host")
    private String remoteHost;
    /**
     * The port is kept as a String, so callers must parse it themselves; whatever text the payload
     * carries is stored unchanged, and an absent key leaves it null.
     */
    @SerializedName("remote_port")
    private String remotePort;
    @SerializedName("remote_password")
    private String remotePassword;
    /**
     * Boxed Long stays null when the key is absent, unlike the int fields, which default to 0;
     * unboxing the getter result into a long then throws NullPointerException.
     */
    @SerializedName("expiry_time_millis")
    private Long expiryTimeMillis;
    @SerializedName("free_trial_cnt")
    private int freeTrialCnt;
    @SerializedName("vip_status")
    private int vipStatus;
    @SerializedName("free_trial_time")
    private Long freeTrialTime;
    //请求时间
    @SerializedName("request_time")
    private long requesttime;
    //服务时间
    @SerializedName("server_time")
    private long servertime;
    //重试次数
    @SerializedName("retry_count")
    private int retryCount;
    //协议
    private int protocol;
    //密码
    private String psk;

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * servertime and requesttime are primitive longs, so a missing key yields 0 rather than null.
     */
    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public long getRequesttime() {
        return requesttime;
    }

    public void setRequesttime(long requesttime) {
        this.requesttime = requesttime;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getInternalIp() {
        return internalIp;
    }

    public void setInternalIp(String internalIp) {
        this.internalIp = internalIp;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String getRemotePassword() {
        return remotePassword;
    }

    public void setRemotePassword(String remotePassword) {
        this.remotePassword = remotePassword;
    }

    public Long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public void setExpiryTimeMillis(Long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public int getFreeTrialCnt() {
        return freeTrialCnt;
    }

    public void setFreeTrialCnt(int freeTrialCnt) {
        this.freeTrialCnt = freeTrialCnt;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public Long getFreeTrialTime() {
        return freeTrialTime;
    }

    public void setFreeTrialTime(Long freeTrialTime) {
        this.freeTrialTime = freeTrialTime;
    }
}
