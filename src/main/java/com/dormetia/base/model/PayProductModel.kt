/*
 * Carries one purchasable product's details, mostly as nullable strings, as a Serializable data
 * class that can travel whole in an Intent or Bundle.
 */
package com.dormetia.base.model

import java.io.Serializable

/**
 * Only goodsId has a default, so callers must pass every other argument.
 */
data class PayProductModel(
    var goodsId: String = "",
    var thirdPartyId: String?,
    var sort: String?,
    var name: String?,
    var costPrice: String,
    var realMoney: String?,
    var remark: String?,
    var discount: String?,
    var check: Boolean?,
    var danwei: String?,
    var point: String?,
    var productTotalUnit: String?,
    var productDivisor: Int?
): Serializable
