/*
 * Wraps a value with its load status, an optional code and a non-null message for the UI. loading
 * and success set the code to 0 and leave the message empty. error turns a null message into an
 * empty string but keeps a null code.
 */
package com.dormetia.base.http

data class Resource<T>(val status: Status, val data: T?, val code: Int?, val message: String) {
    val isLoading: Boolean
        get() = status === Status.LOADING

    val isSuccessful: Boolean
        get() = status === Status.SUCCESSFUL

    val isError: Boolean
        get() = status === Status.ERROR

    companion object {
        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, 0, "")
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESSFUL, data, 0, "")

        }

        fun <T> error(data: T?, code: Int?, message: String?): Resource<T> {
            return Resource(Status.ERROR, data, code, message ?: "")
        }
    }
}
