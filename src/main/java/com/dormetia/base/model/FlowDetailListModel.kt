package com.dormetia.base.model

import java.io.Serializable

/**
 * The free-traffic page: today's claim state (sign 1 = claimed) and amount, the initial amount,
 * the daily cards' amounts in MB from today on, the balance and its warning level. Keys are the
 * property names, as in FlowCardModel.
 */
data class FlowDetailListModel(
    val sign: Int,
    val signflow: Int,
    val initflow: Int,
    val cardnum: Int,
    val signFlowList: List<Int>,
    val flow: Int,
    val warningflow: Int?
) : Serializable
