package com.dormetia.base.http.core

import retrofit2.Call

/**
 * Builds the Retrofit call of one API request.
 */
interface Launcher<T> {
    fun onAction(machine: Machine): Call<T>
}
