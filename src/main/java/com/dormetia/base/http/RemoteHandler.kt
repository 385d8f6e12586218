package com.dormetia.base.http

/**
 * 请求结果远程处理
 *
 * @param R    请求结果
 */
interface RemoteHandler<R> {
    /**
     * 请求远程数据
     */
    fun fetchFromRemote(follower: Follower<R>)

    /**
     * 是否需要进行远程请求
     * @param result R  请求结果
     * @return Boolean  true:请求， false:不请求
     */
    fun shouldFetch(result: R): Boolean
}
