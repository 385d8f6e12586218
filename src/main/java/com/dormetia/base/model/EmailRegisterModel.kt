/*
 * Carries the result of an email registration, with snake_case JSON keys such as access_token and
 * vip_status mapped onto properties.
 */
package com.dormetia.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Two keys are renamed: free_trial_time fills freeUseTime and remote_account fills nickname.
 * userId through status are non-null, unlike the nullable token and trial fields.
 */
data class EmailRegisterModel(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expiry_time_millis")
    val expiryTimeMillis: Long?,
    @SerializedName("free_trial_cnt")
    val freeTrialCnt: Int?,
    @SerializedName("vip_status")
    val vipStatus: Int?,
    @SerializedName("free_trial_time")
    val freeUseTime: Int?,
    @SerializedName("remote_account")
    val nickname: String?,
    @SerializedName("remote_password")
    val password: String?,
    @SerializedName("user_id")
    val userId: String,
    val city: String,
    val country: String,
    val ip: String,

    val email: String,
    val status: Boolean

): Serializable
