/*
 * Lists banner ads for the main, connect and disconnect placements, each empty by default.
 */
package com.dormetia.base.model

import java.io.Serializable

data class Banner(
    var main: List<AdData> = arrayListOf(),
    var connect: List<AdData> = arrayListOf(),
    var disconnect: List<AdData> = arrayListOf()
) : Serializable
