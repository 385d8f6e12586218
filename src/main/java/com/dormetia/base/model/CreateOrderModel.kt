/*
 * Wraps the order identifier read from the order_id JSON key.
 */
package com.dormetia.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateOrderModel(
    @SerializedName("order_id")
    val orderId: String?
): Serializable
