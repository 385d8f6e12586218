package com.dormetia.base.http

/**
 * Status of a resource that is provided to the UI.
 * @property LOADING 开始
 * @property SUCCESSFUL 成功
 * @property ERROR 失败
 */
enum class Status {
    /**
     * Resource checks these with ===, which works because each enum constant is a single instance.
     */
    LOADING,
    SUCCESSFUL,
    ERROR
}
