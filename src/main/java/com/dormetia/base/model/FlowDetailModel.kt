package com.dormetia.base.model

import java.io.Serializable

/**
 * The answer of a daily claim: the amount claimed, the initial amount and the claim state.
 */
data class FlowDetailModel(
    val signflow: Int,
    val initflow: Int,
    val sign: Int?
) : Serializable
