/*
 * Holds a versioned config with optional ads, a forced flag and an ordered set of filters without
 * duplicates.
 */
package com.dormetia.base.model

class Config {
    var version = 0L
    var ads: AD? = null
    var forced = false

    /**
     * bt 过滤列表
     */
    var bt_filters: MutableSet<String> = LinkedHashSet()
}
