/*
 * Each method POSTs a RequestBody built by ServiceBody to a path relative to the configured host.
 * Launchers obtain it through machine.create(HomeService::class.java). The Call's type argument is
 * the type that EnvelopeFactory reads the envelope's data as, so changing a return type changes
 * how the server's data must look. None of the paths starts with a slash, so Retrofit resolves
 * each one against the base URL's path.
 */
package com.dormetia.base.service

import com.dormetia.base.model.Address
import com.dormetia.base.model.BlankModel
import com.dormetia.base.model.CountryServerNodeModel
import com.dormetia.base.model.CreateOrderModel
import com.dormetia.base.model.EmailRegisterModel
import com.dormetia.base.model.FlowDetailListModel
import com.dormetia.base.model.FlowDetailModel
import com.dormetia.base.model.FlowRemainModel
import com.dormetia.base.model.FreeTimesModel
import com.dormetia.base.model.LoginModel
import com.dormetia.base.model.NavigationItemDataModel
import com.dormetia.base.model.OperationModelData
import com.dormetia.base.model.PayDataModel
import com.dormetia.base.model.PayProductModel
import com.dormetia.base.model.ProtocolNameModel
import com.dormetia.base.model.ServerListModel
import com.dormetia.base.model.UserModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's API: each call POSTs its JSON body to the path that the screens report for it.
 */
interface HomeService {
    /**
     * Answers with LoginModel, which carries the access token, user id, VIP state and free-trial
     * fields.
     */
    @POST("api/v1/oauth-login")
    fun getTokenInfo(@Body body: RequestBody): Call<LoginModel>

    @POST("api/v1/free-times")
    fun getFreeTimes(@Body body: RequestBody): Call<FreeTimesModel>

    @POST("api/local-info")
    fun getAddressInfo(@Body body: RequestBody): Call<Address>

    /**
     * The data must be a JSON array here, read straight into a list.
     */
    @POST("api/pay/google/products")
    fun getPayProductList(@Body body: RequestBody): Call<List<PayProductModel>>

    /**
     * Unlike getServiceListCountry, the data here is an object whose list field holds the servers.
     */
    @POST("api/service/all")
    fun getServiceList(@Body body: RequestBody): Call<ServerListModel>

    @POST("api/service/list")
    fun getServiceListCountry(@Body body: RequestBody): Call<List<CountryServerNodeModel>>

    @POST("api/pay/google/notify")
    fun getPayResult(@Body body: RequestBody): Call<PayDataModel>

    /**
     * Shares OperationModelData with connectServerNode, so both answers are read the same way.
     */
    @POST("api/protocol/report")
    fun reportProtocolData(@Body body: RequestBody): Call<OperationModelData>

    @POST("api/v1/email-register")
    fun emailRegister(@Body body: RequestBody): Call<EmailRegisterModel>

    @POST("api/v1/email-login")
    fun emailLogin(@Body body: RequestBody): Call<EmailRegisterModel>

    @POST("api/v1/logout")
    fun signOut(@Body body: RequestBody): Call<BlankModel>

    @POST("api/v1/user/info")
    fun getUserInfo(@Body body: RequestBody): Call<UserModel>

    @POST("api/v2/protocol/node/init")
    fun disConnect(@Body body: RequestBody): Call<BlankModel>

    @POST("api/node/favorite")
    fun favoriteServerNode(@Body body: RequestBody): Call<BlankModel>

    @POST("api/node/conn")
    fun connectServerNode(@Body body: RequestBody): Call<OperationModelData>

    /**
     * ProtocolListLauncher sends this with an empty JSON object as its body.
     */
    @POST("api/app/protocol/list")
    fun protocolList(@Body body: RequestBody): Call<List<ProtocolNameModel>>

    /**
     * SelectProtocolLauncher sends this with protocol_id as its only field, null included.
     */
    @POST("api/user/app/protocol")
    fun selectProtocol(@Body body: RequestBody): Call<BlankModel>

    @POST("api/v1/track/report")
    fun reportUserBehavior(@Body body: RequestBody): Call<BlankModel>

    @POST("api/wg/connected")
    fun wireguardConSuccess(@Body body: RequestBody): Call<BlankModel>

    @POST("api/pay/order/create")
    fun createApiGPOrder(@Body body: RequestBody): Call<CreateOrderModel>

    @POST("api/pay/order/abolish")
    fun cancelOrder(@Body body: RequestBody): Call<BlankModel>

    /**
     * Returns the whole free-traffic page, including the daily amounts from today on.
     */
    @POST("api/v2/user/flow_detail")
    fun flowDetail(@Body body: RequestBody): Call<FlowDetailListModel>

    /**
     * Returns the result of the daily claim; its sign may be absent.
     */
    @POST("api/v2/user/sign")
    fun flowReceive(@Body body: RequestBody): Call<FlowDetailModel>

    /**
     * Returns only the remaining free traffic, in MB.
     */
    @POST("api/v2/user/flow_remain")
    fun useRemainFlow(@Body body: RequestBody): Call<FlowRemainModel>

    @POST("api/v1/fcm-token")
    fun updateFcm(@Body body: RequestBody): Call<BlankModel>

    /**
     * The data is a list of titled groups, each holding its navigation sites.
     */
    @POST("api/node/nav")
    fun getNavNodeList(@Body body: RequestBody): Call<List<NavigationItemDataModel>>
}
