/*
 * Keeps each cached list by pairing an insert with a delete of the same list. Each getter returns
 * LiveData that Room fills, so an observer receives the rows again after that table changes.
 * Because the database allows main-thread queries, inserts, deletes and updates run on whichever
 * thread calls them.
 */
package com.dormetia.base.room

import androidx.lifecycle.LiveData
import com.dormetia.base.model.CountryServerNodeModel
import com.dormetia.base.model.FlowCardModel
import com.dormetia.base.model.NavigationDataModel
import com.dormetia.base.model.PayProductModel
import com.dormetia.base.model.ProtocolNameModel

/**
 * The cached server, protocol, free-traffic, navigation and product lists; ServerDao_Impl holds
 * the SQL.
 */
interface ServerDao {
    fun insertNewServer(list: List<CountryServerNodeModel>)
    fun insertServerProtocol(list: List<ProtocolNameModel>)
    fun insertFlow(list: List<FlowCardModel>)
    fun insertNavigationData(list: List<NavigationDataModel>)
    fun insertProduct(list: List<PayProductModel>)
    /**
     * Changes one node's favorite flag by its appNodeId; observers of getFavoriteServers and
     * getSelectServer receive the change.
     */
    fun updateFavoritesStatus(appNodeId: Int, isFavorite: Boolean)
    fun deleteAll()
    fun deleteFlow()
    fun deleteNavigationData()
    fun deleteAllProtocol()
    fun deleteAllProduct()
    fun getServersCountryList(): LiveData<List<CountryServerNodeModel>>
    fun getFavoriteServers(isFavorite: Boolean): LiveData<List<CountryServerNodeModel>>
    fun getSelectServer(appNodeId: Int): LiveData<CountryServerNodeModel>
    fun getServerProtocol(): LiveData<List<ProtocolNameModel>>
    fun getFlowData(): LiveData<List<FlowCardModel>>
    fun getNavigationData(): LiveData<List<NavigationDataModel>>
    fun fastProductList(): LiveData<List<PayProductModel>>
}
