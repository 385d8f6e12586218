/*
 * Describes a traffic card with its id, traffic amounts, valid time and state, all defaulted so it
 * can be built with no arguments.
 */
package com.dormetia.base.model

import java.io.Serializable

data class FlowCardModel(

    var cardId: Int = 0,
//    签名流量
    var signflow: Int = 0,
    var sign: Int? = 0,
//流量
    var flownum: String = "",
//初始流量
    var initflow:Int? = 0,
//有效时间
    var cardtime:String? = "",
    var state: Boolean= false

):Serializable
