/*
 * Holds user account data parsed by Gson, with each property mapped from a snake_case JSON key,
 * and Serializable for Java serialization.
 */
package com.dormetia.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the first three properties are nullable, while the app trial counts and userId are declared
 * non-null.
 */
data class UserModel(
    @SerializedName("expiry_time_millis")
    val expiryTimeMillis:Long?,
    @SerializedName("free_trial_cnt")
    val freeTrialCnt:Int?,
    @SerializedName("vip_status")
    val vipStatus:Int?,
    @SerializedName("app_free_trial_cnt")
    val appFreeTrialCnt:Int,
    @SerializedName("app_free_trial_one_time")
    val appFreeTrialOneTime:Int,
    @SerializedName("user_id")
    val userId:String,
):Serializable
