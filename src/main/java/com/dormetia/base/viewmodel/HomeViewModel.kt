/*
 * Serves the home screen's data in two ways: network requests to HomeRepository, whose results are
 * copied into matching public MediatorLiveData fields, and Room DAO queries, whose LiveData is
 * returned to the caller as is. For a request, the UI observes a field and calls the matching
 * method. The method adds the repository's LiveData as a source, and each emission from that
 * source becomes the field's value. Methods that call addSource must run on the main thread. A
 * result reaches a field only while that field has an active observer.
 */
package com.dormetia.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.dormetia.base.http.Resource
import com.dormetia.base.model.Address
import com.dormetia.base.model.BlankModel
import com.dormetia.base.model.CountryServerNodeModel
import com.dormetia.base.model.CreateOrderModel
import com.dormetia.base.model.EmailRegisterModel
import com.dormetia.base.model.FlowCardModel
import com.dormetia.base.model.FlowDetailListModel
import com.dormetia.base.model.FlowDetailModel
import com.dormetia.base.model.FlowRemainModel
import com.dormetia.base.model.FreeTimesModel
import com.dormetia.base.model.LoginModel
import com.dormetia.base.model.NavigationDataModel
import com.dormetia.base.model.NavigationItemDataModel
import com.dormetia.base.model.OperationModelData
import com.dormetia.base.model.PayDataModel
import com.dormetia.base.model.PayProductModel
import com.dormetia.base.model.ProtocolNameModel
import com.dormetia.base.model.ReportUserBehaviorEventBody
import com.dormetia.base.model.ServerListModel
import com.dormetia.base.model.UserModel
import com.dormetia.base.repository.HomeRepository
import com.dormetia.base.room.Room
import com.dormetia.base.settings.AppSettings

class HomeViewModel : ViewModel() {

    /**
     * Each mediator field keeps the latest Resource from one kind of repository call. Because a
     * mediator holds its last value, an observer that attaches after a response has arrived still
     * receives that response. Separate fields keep responses apart even where two fields share a
     * model type.
     */
    val getTokenData = MediatorLiveData<Resource<LoginModel>>()
    val getFreeTimesData = MediatorLiveData<Resource<FreeTimesModel>>()
    val getAddressData = MediatorLiveData<Resource<Address>>()
    val getPayProductData = MediatorLiveData<Resource<List<PayProductModel>>>()
    val getServiceListData = MediatorLiveData<Resource<ServerListModel>>()
    val getCountryServiceData = MediatorLiveData<Resource<List<CountryServerNodeModel>>>()
    val getPayResultData = MediatorLiveData<Resource<PayDataModel>>()
    val reportSelectServiceData = MediatorLiveData<Resource<OperationModelData>>()
    val emailRegisterData = MediatorLiveData<Resource<EmailRegisterModel>>()
    val emailLoginData = MediatorLiveData<Resource<EmailRegisterModel>>()
    val emailSignOutData = MediatorLiveData<Resource<BlankModel>>()
    val userinfoData = MediatorLiveData<Resource<UserModel>>()
    val disConnectData = MediatorLiveData<Resource<BlankModel>>()
    val favoriteServerNodeData = MediatorLiveData<Resource<BlankModel>>()
    val connectServiceNodeData = MediatorLiveData<Resource<OperationModelData>>()
    val protocolData = MediatorLiveData<Resource<List<ProtocolNameModel>>>()
    val selectProtocolData = MediatorLiveData<Resource<BlankModel>>()
    val reportUserBehaviorData = MediatorLiveData<Resource<BlankModel>>()
    val wgConSuccessData = MediatorLiveData<Resource<BlankModel>>()
    val createGpOrderData = MediatorLiveData<Resource<CreateOrderModel>>()
    val cancelOrderData = MediatorLiveData<Resource<BlankModel>>()
    val flowDetailData = MediatorLiveData<Resource<FlowDetailListModel>>()
    val flowReceiveData = MediatorLiveData<Resource<FlowDetailModel>>()
    val userFlowRemainData = MediatorLiveData<Resource<FlowRemainModel>>()
    val fcmTokenData = MediatorLiveData<Resource<BlankModel>>()
    val navigationNodeData = MediatorLiveData<Resource<List<NavigationItemDataModel>>>()
    /**
     * Adds the repository's LiveData for this request as a source and forwards every emission
     * unchanged. appsflyeruid may be null and is passed on as given. The methods below that take
     * this same form differ only in their arguments and target field.
     */
    fun getTokenInfo(adid: String, appsflyeruid: String?) {
        getTokenData.addSource(
            HomeRepository.instance.getTokenInfo(
                adid,
                appsflyeruid
            )
        ) {
            getTokenData.value = it
        }
    }

    /**
     * A null id is passed to the repository as the named argument id, with no check or default
     * applied here.
     */
    fun getFreeTimes(id: Int?) {
        getFreeTimesData.addSource(HomeRepository.instance.getFreeTimes(id = id)) {
            getFreeTimesData.value = it
        }
    }

    fun getAddressInfo() {
        getAddressData.addSource(
            HomeRepository.instance.getAddressInfo()
        ) {
            getAddressData.value = it
        }
    }

    fun getPayProductList() {
        getPayProductData.addSource(
            HomeRepository.instance.getPayProductList()
        ) {
            getPayProductData.value = it
        }
    }

    /**
     * Returns the DAO's LiveData directly, without a mediator field. The caller must observe the
     * returned object itself, and nothing here stores it for reuse.
     */
    fun loadFastProductList(): LiveData<List<PayProductModel>> {
        return Room.db.getServerDao().fastProductList()
    }

    fun getServiceList() {
        getServiceListData.addSource(
            HomeRepository.instance.getServiceList()
        ) {
            getServiceListData.value = it
        }
    }

    fun getCountryServiceList() {
        getCountryServiceData.addSource(
            HomeRepository.instance.getCountryServiceList()
        ) {
            getCountryServiceData.value = it
        }
    }

    /**
     * This is the local counterpart of getCountryServiceList. It reads through the DAO rather than
     * the network and shares no field with it.
     */
    fun loadFastServerList(): LiveData<List<CountryServerNodeModel>> {
        return Room.db.getServerDao().getServersCountryList()
    }

    fun loadProtocolList(): LiveData<List<ProtocolNameModel>> {
        return Room.db.getServerDao().getServerProtocol()
    }

    /**
     * The favorites flag is passed straight to the DAO query, so the same method serves both the
     * true and the false case.
     */
    fun getFavoritesServer(favorites: Boolean): LiveData<List<CountryServerNodeModel>> {
        return Room.db.getServerDao().getFavoriteServers(favorites)
    }

    fun getFlowData(): LiveData<List<FlowCardModel>> {
        return Room.db.getServerDao().getFlowData()
    }

    fun getNavigationData(): LiveData<List<NavigationDataModel>> {
        return Room.db.getServerDao().getNavigationData()
    }

    /**
     * Calls the DAO on the caller's thread and gives no LiveData result. It changes only local
     * data; the network side is handled by favoriteServerNode.
     */
    fun updateFavoritesStatus(app_node_id: Int, favorites: Boolean) {
        Room.db.getServerDao().updateFavoritesStatus(app_node_id, favorites)
    }

    fun getSelectServer(app_node_id: Int): LiveData<CountryServerNodeModel> {
        return Room.db.getServerDao().getSelectServer(app_node_id)
    }

    /**
     * AppSettings.userid is read when this method runs and passed as the fifth argument, so a
     * later change to it does not affect this request. purchase is typed Any and is passed through
     * without inspection.
     */
    fun getPayResultInfo(type: String, code: Int, purchase: Any, orderId: String) {
        getPayResultData.addSource(
            HomeRepository.instance.getPayResultInfo(
                type,
                code,
                purchase,
                orderId,
                AppSettings.userid
            )
        ) {
            getPayResultData.value = it
        }
    }

    /**
     * The result lands in reportSelectServiceData, and the repository method called is
     * reportProtoInfo.
     */
    fun reportServiceInfo(id: Int) {
        reportSelectServiceData.addSource(
            HomeRepository.instance.reportProtoInfo(id = id)
        ) {
            reportSelectServiceData.value = it
        }
    }

    /**
     * Register and login return the same model type but feed separate fields, so an observer of
     * one never sees the other's result.
     */
    fun emailRegister(email: String, password: String, adid: String) {
        emailRegisterData.addSource(HomeRepository.instance.emailRegister(email, password, adid)) {
            emailRegisterData.value = it
        }
    }

    fun emailLogin(email: String, password: String, adid: String) {
        emailLoginData.addSource(HomeRepository.instance.emailLogin(email, password, adid)) {
            emailLoginData.value = it
        }
    }

    /**
     * adid may be null and is forwarded as given.
     */
    fun emailSignOut(adid: String?) {
        emailSignOutData.addSource(HomeRepository.instance.emailSignOut(adid)) {
            emailSignOutData.value = it
        }
    }

    fun userInfo() {
        userinfoData.addSource(HomeRepository.instance.userInfo()) {
            userinfoData.value = it
        }
    }

    /**
     * The four nullable strings go to disConnectVpn in this exact order: nickname, host, port,
     * password.
     */
    fun disConnect(
        nickname: String?,
        host: String?,
        port: String?,
        password: String?,
    ) {
        disConnectData.addSource(HomeRepository.instance.disConnectVpn(nickname, host, port, password)) {
            disConnectData.value = it
        }
    }

    /**
     * Only the network request happens here. Nothing in this method updates the local favorite
     * flag, so a caller that wants both must also call updateFavoritesStatus.
     */
    fun favoriteServerNode(app_node_id: Int?) {
        favoriteServerNodeData.addSource(HomeRepository.instance.favoriteServerNode(app_node_id)) {
            favoriteServerNodeData.value = it
        }
    }

    /**
     * The three ints go to connectServerNode in order, and retryTimes is passed unchanged.
     */
    fun connectServiceNode(app_node_id: Int, smart_type: Int, retryTimes: Int) {
        connectServiceNodeData.addSource(HomeRepository.instance.connectServerNode(app_node_id, smart_type,retryTimes)) {
            connectServiceNodeData.value = it
        }
    }

    /**
     * Fetches protocols over the network into protocolData, while loadProtocolList reads the
     * locally stored list.
     */
    fun protocolList() {
        protocolData.addSource(HomeRepository.instance.getProtocolList()) {
            protocolData.value = it
        }
    }

    fun selectProtocol(protocol_id: Int) {
        selectProtocolData.addSource(HomeRepository.instance.postSelectProtocol(protocol_id)) {
            selectProtocolData.value = it
        }
    }

    /**
     * The list is forwarded as given, including an empty list, with no batching or filtering here.
     */
    fun userBehaviorDataReport(dataList: List<ReportUserBehaviorEventBody>) {
        reportUserBehaviorData.addSource(HomeRepository.instance.reportUserBehaviorDataEvent(dataList)) {
            reportUserBehaviorData.value = it
        }
    }

    /**
     * This method takes no arguments, and every call makes the same repository request.
     */
    fun wireguardSuccessReport() {
        wgConSuccessData.addSource(HomeRepository.instance.wireguardConSuccess()) {
            wgConSuccessData.value = it
        }
    }

    fun createGpOrder() {
        createGpOrderData.addSource(HomeRepository.instance.createGPOrder()) {
            createGpOrderData.value = it
        }
    }

    /**
     * All three order identifiers may be null and are passed in the same order to the repository.
     */
    fun cancelOrder(order_id: String?, sku: String?, pay_order_id: String?) {
        cancelOrderData.addSource(HomeRepository.instance.cancelOrder(order_id, sku, pay_order_id)) {
            cancelOrderData.value = it
        }
    }

    fun flowDetail() {
        flowDetailData.addSource(HomeRepository.instance.flowDetail()) {
            flowDetailData.value = it
        }
    }

    fun flowReceive() {
        flowReceiveData.addSource(HomeRepository.instance.flowReceive()) {
            flowReceiveData.value = it
        }
    }

    /**
     * The result goes to userFlowRemainData, and the repository method called is userRemainFlow.
     */
    fun userFlowRemain() {
        userFlowRemainData.addSource(HomeRepository.instance.userRemainFlow()) {
            userFlowRemainData.value = it
        }
    }

    /**
     * A null token is forwarded as the named argument fcmToken.
     */
    fun updateFcmToken(fcmToken: String?) {
        fcmTokenData.addSource(HomeRepository.instance.updateFcmToken(fcmToken = fcmToken)) {
            fcmTokenData.value = it
        }
    }

    /**
     * This network list is separate from getNavigationData, which reads from Room. Both arguments
     * may be null.
     */
    fun getNavigationNodeList(adType: String?, origin: String?) {
        navigationNodeData.addSource(HomeRepository.instance.getNavigationNodeList(adType = adType,origin = origin)){
            navigationNodeData.value = it
        }
    }
}
