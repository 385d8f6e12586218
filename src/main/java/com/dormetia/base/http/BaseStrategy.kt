package com.dormetia.base.http

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A request's way to its data: [toFetch] posts loading, asks the remote side, then posts success
 * (saved to local storage when [isAutoCache]) or error, all as Resource on [asLiveData].
 */
abstract class BaseStrategy<R> : LocalHandler<R>, RemoteHandler<R> {

    private val result = MutableLiveData<Resource<R>>()

    abstract fun isAutoCache(): Boolean

    fun toFetch() {
        result.postValue(Resource.loading(null))
        fetchFromRemote(object : Follower<R> {
            override fun onSuccess(response: R) {
                if (isAutoCache()) saveToLocal(response)
                result.postValue(Resource.success(response))
            }

            override fun onError(code: Int, msg: String?) {
                result.postValue(Resource.error(null, code, msg))
            }
        })
    }

    fun asLiveData(): LiveData<Resource<R>> = result
}
