/*
 * Collects settings in a Builder, obtained from Configuration.build(), and freezes them with
 * create() into an immutable Configuration that OkHttpMachine reads for its timeouts, logging and
 * host.
 */
package com.dormetia.base.http.core

/**
 * The network settings: timeouts in seconds, body format, and the develop and produce hosts, of
 * which [host] is the one in use.
 */
class Configuration private constructor(
    val connectTimeout: Long,
    val readTimeout: Long,
    val writeTimeout: Long,
    val convertType: ConvertType,
    val isDevelop: Boolean,
    val openLog: Boolean,
    val developHost: String,
    val produceHost: String
) {
    /**
     * Computed on each read, so the chosen host follows isDevelop.
     */
    val host: String
        get() = if (isDevelop) developHost else produceHost

    class Builder {
        private var connectTimeout = 20L
        private var readTimeout = 20L
        private var writeTimeout = 20L
        private var convertType = ConvertType.JSON
        private var develop = false
        private var openLog = false
        private var developHost = ""
        private var produceHost = ""

        /**
         * No setter checks its value; a timeout of 0 reaches OkHttp, which treats 0 as no timeout.
         */
        fun setConnectTimeout(seconds: Long) = apply { connectTimeout = seconds }
        fun setReadTimeout(seconds: Long) = apply { readTimeout = seconds }
        fun setWriteTimeout(seconds: Long) = apply { writeTimeout = seconds }
        fun setConvertType(type: ConvertType) = apply { convertType = type }
        fun setDevelop(develop: Boolean) = apply { this.develop = develop }
        fun setOpenLog(openLog: Boolean) = apply { this.openLog = openLog }
        fun setDevelopHost(host: String) = apply { developHost = host }
        fun setProduceHost(host: String) = apply { produceHost = host }

        /**
         * Copies the current values, so later setter calls on the same Builder leave an already
         * created Configuration unchanged.
         */
        fun create() = Configuration(
            connectTimeout, readTimeout, writeTimeout, convertType, develop, openLog, developHost, produceHost
        )
    }

    companion object {
        fun build() = Builder()
    }
}
