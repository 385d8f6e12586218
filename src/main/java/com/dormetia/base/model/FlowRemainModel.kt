package com.dormetia.base.model

import java.io.Serializable

/**
 * The free traffic left, in MB.
 */
data class FlowRemainModel(
    val flow: Int
) : Serializable
