/*
 * Exposes server calls as LiveData streams through one shared repository instance. Each public
 * method builds a launcher from its arguments and wraps it in an anonymous RemoteOnlyStrategy.
 * That strategy's fetchFromRemote hands the launcher, plus a DataWatcher around the strategy's
 * Follower, to NetManager.instance, and the method returns the strategy's asLiveData() result. The
 * repository keeps no state beyond the singleton, so each call creates a new strategy and a new
 * LiveData, and callers must observe that LiveData to receive the Resource outcome. Methods differ
 * only in the launcher, the result model type and which NetManager request variant they use.
 */
package com.dormetia.base.repository

import androidx.lifecycle.LiveData
import com.dormetia.base.http.DataWatcher
import com.dormetia.base.http.Follower
import com.dormetia.base.http.RemoteOnlyStrategy
import com.dormetia.base.http.Resource
import com.dormetia.base.http.net.NetManager
import com.dormetia.base.launcher.AddressLauncher
import com.dormetia.base.launcher.CancelOrderLauncher
import com.dormetia.base.launcher.ConnectServerNodeLauncher
import com.dormetia.base.launcher.CountryServiceLauncher
import com.dormetia.base.launcher.CreateGPOrderLauncher
import com.dormetia.base.launcher.DisconnectVPNLauncher
import com.dormetia.base.launcher.EmailLoginLauncher
import com.dormetia.base.launcher.EmailRegisterLauncher
import com.dormetia.base.launcher.FavoriteServerNodeLauncher
import com.dormetia.base.launcher.FcmTokenLauncher
import com.dormetia.base.launcher.FlowDetailLauncher
import com.dormetia.base.launcher.FlowReceiveLauncher
import com.dormetia.base.launcher.FlowRemainLauncher
import com.dormetia.base.launcher.FreeTimesLauncher
import com.dormetia.base.launcher.HomeLauncher
import com.dormetia.base.launcher.NavigationNodeListLauncher
import com.dormetia.base.launcher.PayProductLauncher
import com.dormetia.base.launcher.PayResultLauncher
import com.dormetia.base.launcher.ProtocolListLauncher
import com.dormetia.base.launcher.ReportProtocolLauncher
import com.dormetia.base.launcher.ReportUserBehaviorLauncher
import com.dormetia.base.launcher.SelectProtocolLauncher
import com.dormetia.base.launcher.ServiceLauncher
import com.dormetia.base.launcher.SignOutLauncher
import com.dormetia.base.launcher.UserInfoLauncher
import com.dormetia.base.launcher.WgConSuccessLauncher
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
import com.dormetia.base.model.ReportUserBehaviorEventBody
import com.dormetia.base.model.ServerListModel
import com.dormetia.base.model.UserModel

/**
 * Because the constructor is private, the companion's instance property is the only way to get a
 * repository.
 */
class HomeRepository private constructor() {

    companion object {
        /**
         * A SYNCHRONIZED lazy creates the repository on the first read, under a lock. Concurrent
         * first reads from several threads therefore still share one object, and later reads
         * return it without building it again.
         */
        val instance: HomeRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HomeRepository()
        }
    }

    /**
     * adid is required, while appsflyeruid may be null; both go into HomeLauncher unchanged. This
     * method uses request5Retry rather than plain request, as do the product, server, country,
     * register, login and user info calls.
     */
    fun getTokenInfo(adid: String, appsflyeruid: String?): LiveData<Resource<LoginModel>> {
        return object : RemoteOnlyStrategy<LoginModel>() {
            /**
             * The DataWatcher wraps the Follower so that NetManager's outcome reaches the LiveData
             * returned below. RemoteOnlyStrategy, not this override, decides when fetchFromRemote
             * runs.
             */
            override fun fetchFromRemote(follower: Follower<LoginModel>) {
                NetManager.instance.request5Retry(
                    HomeLauncher(adid, appsflyeruid),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * A null id is not rejected here and reaches FreeTimesLauncher as is; this call uses plain
     * request instead of request5Retry.
     */
    fun getFreeTimes(id: Int?): LiveData<Resource<FreeTimesModel>> {
        return object : RemoteOnlyStrategy<FreeTimesModel>() {
            override fun fetchFromRemote(follower: Follower<FreeTimesModel>) {
                NetManager.instance.request(FreeTimesLauncher(id), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * AddressLauncher takes no arguments, so nothing the caller passes can change this request.
     */
    fun getAddressInfo(): LiveData<Resource<Address>> {
        return object : RemoteOnlyStrategy<Address>() {
            override fun fetchFromRemote(follower: Follower<Address>) {
                NetManager.instance.request(AddressLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * The result is a whole list in one Resource; an empty list is handed to the observer as it
     * arrives, with no filtering here.
     */
    fun getPayProductList(): LiveData<Resource<List<PayProductModel>>> {
        return object : RemoteOnlyStrategy<List<PayProductModel>>() {
            override fun fetchFromRemote(follower: Follower<List<PayProductModel>>) {
                NetManager.instance.request5Retry(PayProductLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Like the country list below, this goes through request5Retry, but it yields a single
     * ServerListModel rather than a list.
     */
    fun getServiceList(): LiveData<Resource<ServerListModel>> {
        return object : RemoteOnlyStrategy<ServerListModel>() {
            override fun fetchFromRemote(follower: Follower<ServerListModel>) {
                NetManager.instance.request5Retry(ServiceLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * The list type is fixed by the generic argument, which must match the Follower type in the
     * override for the DataWatcher to compile.
     */
    fun getCountryServiceList(): LiveData<Resource<List<CountryServerNodeModel>>> {
        return object : RemoteOnlyStrategy<List<CountryServerNodeModel>>() {
            override fun fetchFromRemote(follower: Follower<List<CountryServerNodeModel>>) {
                NetManager.instance.request5Retry(CountryServiceLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * purchase is typed Any, so any object compiles here and no checking happens in the
     * repository. All five values reach PayResultLauncher in the order type, code, purchase,
     * orderId, userId, and that order must match the launcher's constructor.
     */
    fun getPayResultInfo(
        type: String,
        code: Int,
        purchase: Any,
        orderId: String,
        userId: String
    ): LiveData<Resource<PayDataModel>> {
        return object : RemoteOnlyStrategy<PayDataModel>() {
            override fun fetchFromRemote(follower: Follower<PayDataModel>) {
                NetManager.instance.request(
                    PayResultLauncher(type, code, purchase, orderId, userId),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * id is a non-null Int, unlike most ids elsewhere in this class, and the result type
     * OperationModelData is the same one connectServerNode returns.
     */
    fun reportProtoInfo(id: Int): LiveData<Resource<OperationModelData>> {
        return object : RemoteOnlyStrategy<OperationModelData>() {
            override fun fetchFromRemote(follower: Follower<OperationModelData>) {
                NetManager.instance.request(ReportProtocolLauncher(id), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Registration and login both yield EmailRegisterModel. Here adid must be non-null, while
     * emailLogin accepts null. Email and password are forwarded without any validation.
     */
    fun emailRegister(
        email: String,
        password: String,
        adid: String
    ): LiveData<Resource<EmailRegisterModel>> {
        return object : RemoteOnlyStrategy<EmailRegisterModel>() {
            override fun fetchFromRemote(follower: Follower<EmailRegisterModel>) {
                NetManager.instance.request5Retry(
                    EmailRegisterLauncher(email, password, adid), DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * The parameter list matches emailRegister except that adid is nullable; a null adid is passed
     * straight to EmailLoginLauncher.
     */
    fun emailLogin(
        email: String,
        password: String,
        adid: String?
    ): LiveData<Resource<EmailRegisterModel>> {
        return object : RemoteOnlyStrategy<EmailRegisterModel>() {
            override fun fetchFromRemote(follower: Follower<EmailRegisterModel>) {
                NetManager.instance.request5Retry(
                    EmailLoginLauncher(email, password, adid), DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * A BlankModel result means the caller learns only success or failure through the Resource,
     * not any returned data.
     */
    fun emailSignOut(adid: String?): LiveData<Resource<BlankModel>> {
        return object : RemoteOnlyStrategy<BlankModel>() {
            override fun fetchFromRemote(follower: Follower<BlankModel>) {
                NetManager.instance.request(SignOutLauncher(adid), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * This takes no arguments, so the request content comes entirely from UserInfoLauncher and
     * NetManager.
     */
    fun userInfo(): LiveData<Resource<UserModel>> {
        return object : RemoteOnlyStrategy<UserModel>() {
            override fun fetchFromRemote(follower: Follower<UserModel>) {
                NetManager.instance.request5Retry(UserInfoLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * All four values are nullable and go into DisconnectVPNLauncher in the order nickname, host,
     * port, password. port is a String, so no numeric range is checked here.
     */
    fun disConnectVpn(
        nickname: String?,
        host: String?,
        port: String?,
        password: String?
    ): LiveData<Resource<BlankModel>> {
        return object : RemoteOnlyStrategy<BlankModel>() {
            override fun fetchFromRemote(follower: Follower<BlankModel>) {
                NetManager.instance.request(
                    DisconnectVPNLauncher(
                        nickname,
                        host,
                        port,
                        password
                    ), DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * A null app_node_id is not filtered out and is forwarded to FavoriteServerNodeLauncher.
     */
    fun favoriteServerNode(app_node_id: Int?): LiveData<Resource<BlankModel>> {
        return object : RemoteOnlyStrategy<BlankModel>() {
            override fun fetchFromRemote(follower: Follower<BlankModel>) {
                NetManager.instance.request(
                    FavoriteServerNodeLauncher(app_node_id), DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * retryTimes is only data for ConnectServerNodeLauncher, and the repository does not loop on
     * it. The request itself goes through plain request, not a retry variant.
     */
    fun connectServerNode(
        app_node_id: Int,
        smart_type: Int,
        retryTimes: Int,
    ): LiveData<Resource<OperationModelData>> {
        return object : RemoteOnlyStrategy<OperationModelData>() {
            override fun fetchFromRemote(follower: Follower<OperationModelData>) {
                NetManager.instance.request(
                    ConnectServerNodeLauncher(
                        app_node_id,
                        smart_type,
                        retryTimes
                    ), DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * The result is a list of ProtocolNameModel delivered whole; choosing one is a separate call,
     * postSelectProtocol.
     */
    fun getProtocolList(): LiveData<Resource<List<ProtocolNameModel>>> {
        return object : RemoteOnlyStrategy<List<ProtocolNameModel>>() {
            override fun fetchFromRemote(follower: Follower<List<ProtocolNameModel>>) {
                NetManager.instance.request(ProtocolListLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * protocol_id may be null and is forwarded unchanged to SelectProtocolLauncher.
     */
    fun postSelectProtocol(protocol_id: Int?): LiveData<Resource<BlankModel>> {
        return object : RemoteOnlyStrategy<BlankModel>() {
            override fun fetchFromRemote(follower: Follower<BlankModel>) {
                NetManager.instance.request(SelectProtocolLauncher(protocol_id), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * The whole list goes out as one batch in a single launcher. An empty list is not skipped here
     * and still produces a request.
     */
    fun reportUserBehaviorDataEvent(dataList: List<ReportUserBehaviorEventBody>): LiveData<Resource<BlankModel>> {
        return object : RemoteOnlyStrategy<BlankModel>() {
            override fun fetchFromRemote(follower: Follower<BlankModel>) {
                NetManager.instance.request(ReportUserBehaviorLauncher(dataList), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * No arguments are taken and a BlankModel comes back, so the Resource only signals whether the
     * report went through.
     */
    fun wireguardConSuccess(): LiveData<Resource<BlankModel>> {
        return object : RemoteOnlyStrategy<BlankModel>() {
            override fun fetchFromRemote(follower: Follower<BlankModel>) {
                NetManager.instance.request(WgConSuccessLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * No arguments are taken; the order details come back in CreateOrderModel, whose values the
     * caller may later pass to cancelOrder.
     */
    fun createGPOrder(): LiveData<Resource<CreateOrderModel>> {
        return object : RemoteOnlyStrategy<CreateOrderModel>() {
            override fun fetchFromRemote(follower: Follower<CreateOrderModel>) {
                NetManager.instance.request(CreateGPOrderLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * All three identifiers are nullable and are forwarded in the order order_id, sku,
     * pay_order_id with no checks here.
     */
    fun cancelOrder(order_id: String?, sku: String?, pay_order_id: String?): LiveData<Resource<BlankModel>> {
        return object : RemoteOnlyStrategy<BlankModel>() {
            override fun fetchFromRemote(follower: Follower<BlankModel>) {
                NetManager.instance.request(CancelOrderLauncher(order_id, sku, pay_order_id), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * This returns the list form FlowDetailListModel, while flowReceive returns a single
     * FlowDetailModel.
     */
    fun flowDetail(): LiveData<Resource<FlowDetailListModel>> {
        return object : RemoteOnlyStrategy<FlowDetailListModel>() {
            override fun fetchFromRemote(follower: Follower<FlowDetailListModel>) {
                NetManager.instance.request(FlowDetailLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * flowReceive is the only method here that uses requestSignRetry instead of request or
     * request5Retry.
     */
    fun flowReceive(): LiveData<Resource<FlowDetailModel>> {
        return object : RemoteOnlyStrategy<FlowDetailModel>() {
            override fun fetchFromRemote(follower: Follower<FlowDetailModel>) {
                NetManager.instance.requestSignRetry(FlowReceiveLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * This uses plain request with no arguments and returns the remaining amount as
     * FlowRemainModel.
     */
    fun userRemainFlow(): LiveData<Resource<FlowRemainModel>> {
        return object : RemoteOnlyStrategy<FlowRemainModel>() {
            override fun fetchFromRemote(follower: Follower<FlowRemainModel>) {
                NetManager.instance.request(FlowRemainLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * A null fcmToken is not filtered out and reaches FcmTokenLauncher unchanged.
     */
    fun updateFcmToken(fcmToken: String?): LiveData<Resource<BlankModel>> {
        return object : RemoteOnlyStrategy<BlankModel>() {
            override fun fetchFromRemote(follower: Follower<BlankModel>) {
                NetManager.instance.request(FcmTokenLauncher(fcmToken), DataWatcher(follower))
            }
        }.asLiveData()
    }

    //导航
    fun getNavigationNodeList(adType: String?, origin: String?): LiveData<Resource< List<NavigationItemDataModel>>> {
        // Both adType and origin may be null and are passed to NavigationNodeListLauncher in that
        // order. The result list arrives whole in one Resource.
        return object : RemoteOnlyStrategy<List<NavigationItemDataModel>>() {
            override fun fetchFromRemote(follower: Follower<List<NavigationItemDataModel>>) {
                NetManager.instance.request(NavigationNodeListLauncher(adType, origin), DataWatcher(follower))
            }
        }.asLiveData()
    }

}
