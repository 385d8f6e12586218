/*
 * Groups interstitial and banner ad settings; both default to fresh instances, so neither starts
 * null.
 */
package com.dormetia.base.model

import java.io.Serializable

data class AD(
    var interstitial: Interstitial = Interstitial(),
    var banner: Banner = Banner()
) : Serializable
