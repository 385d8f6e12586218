/*
 * Wraps a nullable PayDataModel payload under data in a Serializable data class.
 */
package com.dormetia.base.model

import java.io.Serializable

data class PayResultModel(
    var data: PayDataModel?
): Serializable
