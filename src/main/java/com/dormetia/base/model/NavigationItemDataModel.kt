package com.dormetia.base.model

/**
 * One group of the navigation list: its title (none for an untitled group) and its sites.
 */
data class NavigationItemDataModel(
    val title: String?,
    val items: List<NavigationDataModel>
)
