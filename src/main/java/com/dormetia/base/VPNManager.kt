/*
 * Routes VPN connections to one of three protocol clients, each created by reflection from a class
 * name and cached by channel type. connect loads or reuses the client for the server's channelType
 * and remembers the server so that disconnect reaches the same client. All clients report through
 * one shared inner listener. It forwards events to at most one ConnectListener and records a
 * numeric state, which isVPNActive checks together with the device's network interfaces.
 */
package com.dormetia.base

import android.net.VpnService
import android.util.ArrayMap
import com.android.support.activity.ActivityStack
import com.dormetia.base.model.CountryServerNodeModel
import com.dormetia.base.model.Server
import com.dormetia.base.settings.AppSettings
import com.dormetia.base.utils.LogUtils
import java.net.NetworkInterface
import java.util.Collections

object VPNManager : StateListener() {

    private val clients: ArrayMap<Int, Client> = ArrayMap<Int, Client>()
    private var mConnectListener: ConnectListener? = null
    private var mConnectedServer: CountryServerNodeModel? = null

    // 0 已连接, 1 已断开, 2 连接中, -1 失败
    private var state = 1

    fun init() {
        loadClient(Server.TYPE_IK)
        loadClient(Server.TYPE_WG)
        loadClient(Server.TYPE_OP)
    }

    /**
     * Returns the cached client when there is one; otherwise creates the class through its no-arg
     * constructor, attaches the shared listener and caches it. An unknown type, a missing class, a
     * failed constructor or a class that is not a Client gives null and caches nothing, so a later
     * call tries the load again.
     */
    private fun loadClient(type: Int): Client? {
        LogUtils.e("VPNManager==loadClient==connect===$type")
        var client: Client? = null
        //from map
        client = clients[type]
        if (client != null) return client
        //loading
        var clientClassName: String? = null
        when (type) {
            Server.TYPE_OP -> clientClassName = "de.blinkt.openvpn.OPClient"
            Server.TYPE_WG -> clientClassName = "com.wireguard.WGClient"
            Server.TYPE_IK -> clientClassName = "org.strongswan.android.logic.IKEV2Client"
        }
        if (clientClassName != null) {
            try {
                val clientClass = Class.forName(clientClassName)
                client = clientClass.newInstance() as? Client
                if (client != null) {
                    client.setStateListener(mStateListener)
                    clients[type] = client
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return client
    }


    /**
     * 连接VPN域名
     *
     * @param server
     */
    @Synchronized
    fun connect(server: CountryServerNodeModel) {
        val type: Int? = server.channelType
        if (type != null) {
            val client: Client? = loadClient(type)
            if (client != null) {
                client.connect(server)
            }
        }
        // Recorded even when no client could be loaded, so a later disconnect may find no client
        // for this server's type and do nothing.
        mConnectedServer = server
    }

    /**
     * The three auth methods differ only in request code (555, 666, 999). VpnService.prepare
     * returns null once permission is granted, which gives true; otherwise the consent screen is
     * started and false is returned. False also comes back when no activity is current.
     */
    fun connectNavigationAuth(): Boolean {
        val activity = ActivityStack.getInstance().currentActivity
        if (activity != null) {
            val intent = VpnService.prepare(activity)
            if (intent != null) {
                activity.startActivityForResult(intent, 555)
                return false
            } else {
                return true
            }
        }
        return false
    }

    /**
     * 授权后连接VPN
     *
     * @return
     */
    fun connectAuth(): Boolean {
        val activity = ActivityStack.getInstance().currentActivity
        if (activity != null) {
            val intent = VpnService.prepare(activity)
            if (intent != null) {
                activity.startActivityForResult(intent, 666)
                return false
            } else {
                return true
            }
        }
        return false
    }

    /**
     * 授权后自动连接vpn
     *
     * @return
     */
    fun autoConnectAuth(): Boolean {
        val activity = ActivityStack.getInstance().currentActivity
        if (activity != null) {
            val intent = VpnService.prepare(activity)
            if (intent != null) {
                activity.startActivityForResult(intent, 999)
                return false
            } else {
                return true
            }
        }
        return false
    }

    /**
     * removeNotification
     */
    fun removeNotification() {
        LogUtils.e("DisconnectRecevier====removeNotification》》》》$mConnectedServer>>>>${AppSettings.convpntype}")
        // Looks up the client by the saved AppSettings.convpntype rather than by the remembered
        // server, and only among clients already loaded.
        val client: Client? = clients[AppSettings.convpntype]
        if (client != null) {
            client.stopForeground()
        }
    }

    /**
     * 断开连接VPN域名
     */
    @Synchronized
    fun disconnect() {
        val server = mConnectedServer
        if (server != null) {
            val type: Int? = server.channelType
            if (type != null) {
                // Reads the map without loading, so a type whose client never loaded is ignored;
                // mConnectedServer is kept after disconnecting.
                val client: Client? = clients[type]
                if (client != null) {
                    client.disconnect()
                }
            }
        }
    }


    fun addConnectListener(listener: ConnectListener) {
        mConnectListener = listener
    }

    fun removeConnectListener() {
        mConnectListener = null
    }


    interface ConnectListener {
        fun onConnected()
        fun onConnecting()
        fun onDisconnect()
        fun onFailed()
    }

    /**
     * Passed to every loaded client. Each callback notifies the current ConnectListener first,
     * then stores the state code documented on the field.
     */
    private val mStateListener = object : StateListener() {
        override fun onConnected() {
            mConnectListener?.onConnected()
            state = 0
        }

        override fun onDisconnected() {
            mConnectListener?.onDisconnect()
            state = 1
        }

        override fun onFail() {
            mConnectListener?.onFailed()
            state = -1
        }

        override fun onConnecting() {
            mConnectListener?.onConnecting()
            state = 2
        }
    }

    fun isVPNActive(): Boolean {
        // True only when the last reported state is connected and a tunnel-like interface is also
        // up.
        return state == 0 && isDeviceVPNActive()
    }

    fun isDeviceVPNActive(): Boolean {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            if (networkInterfaces != null) {
                val interfaces = Collections.list(networkInterfaces)
                for (nif in interfaces) {
                    if (nif.isUp && nif.interfaceAddresses.isNotEmpty()) {
                        LogUtils.d("TUN  tun -> " + nif.name)
                        val ifName = nif.name
                        // Matches interfaces whose name starts with tun (for example tun0) or with
                        // ppp0, counting only those that are up and have addresses.
                        if (ifName != null && (ifName.startsWith("tun") || ifName.startsWith("ppp0"))) {
                            return true
                        }
                    }
                }
                return false
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        return false
    }
}
