/*
 * Builds a Serializable user-behavior event record whose property names stay in snake_case; both
 * constructors fill screen, referrer, action and time.
 */
package com.dormetia.base.model

import java.io.Serializable

class ReportUserBehaviorEventBody : Serializable {
    var c_time: Long? = 0
    /**
     * tactics_sn and media_source start with fixed defaults that neither constructor changes, so
     * each instance carries them unless reassigned later.
     */
    var tactics_sn: String? = "normal"
    var screen_name: String? = null
    var referrer: String? = null
    var action: String? = null
    var op_status: String? = null
    var media_source: String? = "gp"

    constructor(screen_name: String?, referrer: String?, action: String?, c_time: Long) {
        this.screen_name = screen_name
        this.referrer = referrer
        this.action = action
        this.c_time = c_time
    }

    /**
     * Same as the four-argument constructor but also sets op_status, which otherwise stays null.
     */
    constructor(
        screen_name: String?,
        referrer: String?,
        action: String?,
        c_time: Long,
        op_status: String
    ) {
        this.screen_name = screen_name
        this.referrer = referrer
        this.action = action
        this.c_time = c_time
        this.op_status = op_status
    }
}
