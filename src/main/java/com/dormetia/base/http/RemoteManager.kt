/*
 * Holds one shared LiveData of invalid-token codes, which is created under a lock on first access.
 */
package com.dormetia.base.http

import androidx.lifecycle.MutableLiveData

/**
 * 远程管理器
 */
class RemoteManager {

    /**
     * 全局token失效观察者
     */
    val tokenInvalid = MutableLiveData<Int>()

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { RemoteManager() })
    }
}
