package com.dormetia.base.http.core

/**
 * Receives the result of one request: the answer's data, or the server's error code and message.
 */
interface Watcher<T> {
    fun onSuccess(t: T)

    fun onError(code: Int, msg: String?)
}
