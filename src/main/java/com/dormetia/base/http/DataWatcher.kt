/*
 * Adapts a Follower to the Watcher callbacks. Successes pass straight through. Before an error is
 * passed on, certain codes are published on RemoteManager.tokenInvalid.
 */
package com.dormetia.base.http

import com.dormetia.base.http.core.Watcher
import com.dormetia.base.settings.AppSettings

/**
 * 负责统一处理联网请求回来的Code、Msg
 */
class DataWatcher<T>(
    private var follower: Follower<T>
) : Watcher<T> {

    override fun onSuccess(t: T) {
        follower.onSuccess(t)
    }

    override fun onError(code: Int, msg: String?) {
        //处理token失效
        if (ErrorCode.CODE_400112 == code || ErrorCode.CODE_400113 == code || ErrorCode.CODE_400114 == code) {
            RemoteManager.instance.tokenInvalid.postValue(code)
            // For these three codes the stored access token is cleared after the code is
            // published.
            AppSettings.accessToken = ""
        }
        //非token失效错误处理
        if (ErrorCode.CODE_700012 == code
            || ErrorCode.CODE_400146 == code
            || ErrorCode.CODE_700011 == code
            || ErrorCode.CODE_700013 == code
            || ErrorCode.CODE_700014 == code
            || ErrorCode.CODE_810100 == code
            || ErrorCode.CODE_810101 == code
        ) {
            RemoteManager.instance.tokenInvalid.postValue(code)
        }
        // The follower gets every error, whether or not its code was published.
        follower.onError(code, msg)
    }
}
