/*
 * Strategy that never reads or stores local data and always fetches from the remote side.
 */
package com.dormetia.base.http

import androidx.lifecycle.LiveData

/**
 * 远端策略
 *
 * @param R    请求结果
 */
abstract class RemoteOnlyStrategy<R> : BaseStrategy<R>() {
    init {
        // Runs while the object is being built, before any subclass property initializers, so the
        // fetch starts at construction.
        toFetch()
    }

    override fun loadFromLocal(): LiveData<R>? {
        return null
    }

    override fun isAutoCache(): Boolean {
        return false
    }

    override fun saveToLocal(result: R) {

    }

    override fun shouldFetch(result: R): Boolean {
        return true
    }
}
