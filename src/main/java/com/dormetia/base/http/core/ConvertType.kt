package com.dormetia.base.http.core

/**
 * The body format of requests and answers.
 */
enum class ConvertType {
    JSON
}
