package com.dormetia.base.http

/**
 * 前台观察者
 */
interface Follower<R> {
    /**
     * 成功
     * @param response R
     */
    fun onSuccess(response: R)

    /**
     * 失败/错误
     * @param code Int 错误码
     * @param msg String 错误信息描述
     */
    fun onError(code: Int, msg: String?)
}
