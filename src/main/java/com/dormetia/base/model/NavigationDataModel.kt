/*
 * Holds one navigation entry parsed by Gson, each property bound to a snake_case JSON key through
 * @SerializedName, with a nested NavigationNodeModel under node.
 */
package com.dormetia.base.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds it through the no-argument constructor, so a key missing from the JSON keeps its
 * default (is_new stays 1, the other Ints 0), while an explicit JSON null overwrites the nullable
 * Int fields.
 */
class NavigationDataModel {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("web_title")
    var webTitle: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("num_color")
    var numColor: String? = null

    @SerializedName("num_icon_color")
    var numIconColor: String? = null

    @SerializedName("web_id")
    var webId: Int = 0

    @SerializedName("bundle_type")
    var bundleType: Int? = 0

    @SerializedName("bundle_app")
    var bundleApp: String? = null

    @SerializedName("bundle_web")
    var bundleWeb: String? = null

    @SerializedName("bundle_address")
    var bundleAddress: String? = null

    @SerializedName("is_pay")
    var pay: Int? = 0

    @SerializedName("is_detail")
    var detail: Int? = 0

    @SerializedName("node")
    var node: NavigationNodeModel? = null

    @SerializedName("is_new")
    var new: Int? = 1

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("is_game")
    var game: Int? = 0

    @SerializedName("check")
    var check: Boolean = false
}
