/*
 * Holds two mutable process-wide flags, both off by default.
 */
package com.dormetia.base

object AppEnv {
    var OPEN_LOG = false
    var DEVELOP = false
}
