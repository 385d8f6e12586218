/*
 * Holds constant base addresses for the production and development servers and an upload path.
 */
package com.dormetia.base.center

object Config {
    //生产环境域名
    const val PRODUCE_DOMAIN = "https://api.example"
    //开发环境域名
    const val DEVELOP_DOMAIN = "https://dev-api.example"
    //资源上传地址
    const val API_UPLOAD = "/api/v1/upload/resource"
}
