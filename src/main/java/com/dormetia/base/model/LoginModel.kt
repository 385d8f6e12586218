package com.dormetia.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The answer of the token request, under the keys of EmailRegisterModel and UserModel.
 */
data class LoginModel(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("vip_status")
    val vipStatus: Int,
    @SerializedName("app_free_trial_one_time")
    val appFreeTrialOneTime: Int?,
    @SerializedName("remote_account")
    val nickname: String?,
    @SerializedName("expiry_time_millis")
    val expiryTimeMillis: Long?,
    @SerializedName("free_trial_cnt")
    val freeTrialCnt: Int?
) : Serializable
