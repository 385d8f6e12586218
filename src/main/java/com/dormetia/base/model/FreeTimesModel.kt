package com.dormetia.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The free trial left for a protocol, under the keys of OperationModelData.
 */
data class FreeTimesModel(
    @SerializedName("free_trial_cnt")
    val freeTrialCnt: Int?,
    @SerializedName("free_trial_time")
    val freeTrialTime: Long?
) : Serializable
