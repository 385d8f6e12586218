package com.dormetia.base.http

import androidx.lifecycle.LiveData

/**
 * @param R    请求结果
 */
interface LocalHandler<R> {
    /**
     * 从本地获取数据库的数据
     * @return  LiveData<R>?
     */
    fun loadFromLocal(): LiveData<R>?

    /**
     * 将请求结果保存到本地数据库
     * @param result R
     */
    fun saveToLocal(result: R)
}
