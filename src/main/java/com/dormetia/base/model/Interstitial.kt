package com.dormetia.base.model

import java.io.Serializable

/**
 * The interstitial part of an AD; nothing reads its content.
 */
class Interstitial : Serializable
