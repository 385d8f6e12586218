package com.dormetia.base.model

/**
 * One entry of the remote-config address list.
 */
class IPModel {
    var ip: String? = null
}
