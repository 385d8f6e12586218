package com.dormetia.proxy.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Process-wide singleton. Values start unset, so observers fire only after the first post.
 */
object ViewModelMain : ViewModel() {
    var isShowWindow: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var isShowSuspendWindow: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var isVisible: MutableLiveData<Boolean> = MutableLiveData()
}
