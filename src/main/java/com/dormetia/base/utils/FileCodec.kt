package com.dormetia.base.utils

import java.io.File

/**
 * File helpers.
 */
object FileCodec {
    /** Copies the directory [from] with everything in it to [to]. */
    fun copyDirectiory(from: String, to: String) {
        File(from).copyRecursively(File(to), overwrite = true)
    }
}
