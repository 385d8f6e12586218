package com.dormetia.base.http

//400108 没有传入设备ID和指纹
//400109 当前设备ID不在允许范围内
//400110 请求超时
//400111 没有传入语言名称和谷歌ID
//400112 token 格式错误或者 token签名获取不到对应用户信息
//400113 token 已失效
//400114 没有传token
//400115 没有传签名
//400117 没有传入版本号和系统版本
//400118 传入的版本号错误
//400119 传入的设备类型错误
//400150  APP渠道和应用渠道不符
//400151  此语言暂不支持
//400152  没有传手机号
//700003 当前token已被冻结
object ErrorCode {

    //*************** 全局错误 ***************\\

    /**
     * 没有传入设备ID和指纹
     */
    const val CODE_400108 = 400108

    /**
     * 当前设备ID不在允许范围内
     */
    const val CODE_400109 = 400109

    /**
     * 请求超时
     */
    const val CODE_400110 = 400110

    /**
     * 没有传入语言名称和谷歌ID
     */
    const val CODE_400111 = 400111

    /**
     * token 格式错误或者 token签名获取不到对应用户信息
     */
    const val CODE_400112 = 400112

    /**
     * token 已失效
     */
    const val CODE_400113 = 400113

    /**
     * 没有传token
     */
    const val CODE_400114 = 400114

    /**
     * 没有传签名
     */
    const val CODE_400115 = 400115

    /**
     * 没有传入版本号和系统版本
     */
    const val CODE_400117 = 400117

    /**
     * 传入的版本号错误
     */
    const val CODE_400118 = 400118

    /**
     * 传入的设备类型错误
     */
    const val CODE_400119 = 400119

    /**
     * This code has no description, yet DataWatcher relays it through tokenInvalid with the login
     * and account codes 700011–700014, 810100 and 810101. Only 400112–400114 also clear the stored
     * access token. Changing which constants DataWatcher lists changes what token observers
     * receive.
     */
    const val CODE_400146 = 400146

    /**
     * APP渠道和应用渠道不符
     */
    const val CODE_400150 = 400150

    /**
     * 此语言暂不支持
     */
    const val CODE_400151 = 400151

    /**
     * 没有传手机号
     */
    const val CODE_400152 = 400152

    //*************** 其他业务错误 ***************\\
    /**
     * 当前token已被冻结
     */
    const val CODE_700003 = 700003

    /**
     * 帐号或密码格式不正确
     */
    const val CODE_700011 = 700011

    /**
     * 帐号或密码错误
     */
    const val CODE_700012 = 700012

    /**
     * 账号被禁用
     */
    const val CODE_700013 = 700013

    /**
     * 帐号未注册
     */
    const val CODE_700014 = 700014

    /**
     * 验证码错误
     */
    const val CODE_800700 = 800700

    /**
     * 登陆失败
     */
    const val CODE_810100 = 810100

    /**
     * 登陆验证时失败
     */
    const val CODE_810101 = 810101

}
