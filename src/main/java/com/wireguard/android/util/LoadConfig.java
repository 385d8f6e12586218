/*
 * Fetches a refreshed WireGuard configuration from a node host and supplies helpers for the VPN
 * side: a per-install identifier, a set of package names and a latency probe. loadRefreshConfig
 * ties the pieces together. It reads the version code, a shifted timestamp and the identifier,
 * encrypts the JSON body with Secret, posts it and decrypts the reply. Lookup, file and network
 * failures are caught where they occur and come back as null, -1, zero or empty values rather than
 * exceptions.
 */
package com.wireguard.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;

import com.android.support.network.SystemHttp;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.utils.Secret;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class LoadConfig {
    private static final String TAG = "LoadConfig";

    /**
     * Returns {firstInstallTime, versionCode}; if the package lookup throws, both stay 0. From API
     * 28 the long version code is read because the int field is deprecated there.
     */
    private static long[] getInstallTimeAndVersionCode(Context context) {
        long firstInstallTime = 0;
        long versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new long[]{firstInstallTime, versionCode};
    }

    /**
     * The result is a shifted millisecond value, not a true instant. On a device at UTC+2 without
     * DST, the add step gets -(7,200,000 - 28,800,000) = +21,600,000 ms (six hours), and the
     * return then adds 172,800,000 ms.
     */
    private static long getUTCTime() {
        Calendar cal = Calendar.getInstance();
        //2、取得时间偏移量：
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);

        //3、取得夏令时差：
        int dstOffset = cal.get(Calendar.DST_OFFSET);

        //4、从本地时间里扣除这些差量，再加上8小时，即取得东八区时间：

        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset - 8 * 60 * 60 * 1000));
        //结果再往后推两天
        return cal.getTimeInMillis() + 2 *24 * 60 * 60 * 1000;
    }

    /**
     * Posts the encrypted JSON to a fixed port and path on the given host and returns the
     * decrypted reply text. A null HTTP result, or any exception from building, encrypting,
     * sending or decrypting, yields null, so callers must handle null.
     */
    public static String loadRefreshConfig(Context context, String host) {
        try {
            LogUtils.d(TAG+"从" + host + "获取新wireguard配置");
            long rt = getUTCTime();
            String url = String.format("http://%s:31801/config", host);
            long[] longs = getInstallTimeAndVersionCode(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", getUID(context));
            jsonObject.put("pn", context.getPackageName());
            jsonObject.put("it", 0);
            jsonObject.put("vc", longs[1]);
            jsonObject.put("rt", rt);
            LogUtils.e(TAG + "====" + "请求:" + url + "的参数信息：" + jsonObject.toString());

            String result = SystemHttp.INSTANCE.postJson(url, null, Secret.encrypt(jsonObject.toString()));
            if (result != null) {
                LogUtils.e(TAG + "====" + "从：" + url + "获取新wireguard配置成功");
                LogUtils.e(TAG + "====" + "result===加密的：" + result);
                return Secret.decrypt(result);
            } else {
                LogUtils.e(TAG + "====" + "从" + host + "获取新wireguard配置失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps a per-install id in the file ".android" under the app's files directory. The first
     * call creates the file and writes a 32-character hex UUID with its dashes removed; later
     * calls return the file's first line. An empty string comes back when the files directory is
     * null, when createNewFile returns false, or when reading throws.
     */
    private static String getUID(Context context) {
        String id = "";
        File filePath = context.getFilesDir();
        if (filePath != null) {
            File uuidFile = new File(filePath, ".android");
            if (uuidFile.exists()) {
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(uuidFile)));
                    id = bufferedReader.readLine();
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (uuidFile.createNewFile()) {
                        //创建写入UUID
                        id = UUID.randomUUID().toString().replace("-", "");
                        FileOutputStream fileOutputStream = new FileOutputStream(uuidFile);
                        fileOutputStream.write(id.getBytes());
                        fileOutputStream.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return id;
    }

    /**
     * Splits one comma-separated literal of package names into a new mutable HashSet, so repeated
     * names collapse and callers may modify the result. The literal is joined with + at points
     * inside names, so edits must keep commas only between whole names.
     */
    public static Set<String> getDisallowApps(Context context) {
        String disallowApp = "com.dormetia.proxy,com.utorrent.client,hu.tagsoft.ttorrent.lite,com.fgrouptech.kickasstorrents,megabyte.dm,com.vuze.torrent.downloader,dwleee.torrentsearch,com.oidapps" +
                ".bittorrent,com.delphicoder.flud,com.indris.yifytorrents,com.AndroidA.DroiDownloader,com.bittorrent.client,com.utorrent.client.pro,com.mobilityflow.torrent,com.bittorrent.client.pro,megabyte" +
                ".tdm,com.teeonsoft.ztorrent,com.delphicoder.flud.paid,com.paolod.torrentsearch2,com.utorrent.web,com.akingi.torrent,com.vuze.android.remote,com.frostwire.android,com.gabordemko.torrnado," +
                "com.mobilityflow.tvp,org.transdroid.lite,bitking.torrent.downloader,com.DroiDownloader,tv.bitx.media,com.nebula.swift,com.brute.torrentolite,com.mobilityflow.torrent.prof,hu.bute.daai.amorg.drtorrent,com.epic.app.iTorrent,com.xunlei.downloadprovider";
        return new HashSet<String>(Arrays.asList(disallowApp.split(",")));
    }

    /**
     * Times a request to a fixed HTTPS endpoint that answers 204 with no body. Returns the
     * milliseconds taken, or -1 when the reply is anything else or the request throws, including
     * after the 3000 ms connect or read timeouts.
     */
    public static long testConnection() {
        HttpURLConnection urlConnection = null;
        long result = -1L;
        try {
            URL url = new URL("https", "www.google.com", "/generate_204");
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Connection", "close");
            // Redirects are not followed, so a network that intercepts the request with a 3xx
            // reply is reported as -1 instead of being timed.
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(3000);
            urlConnection.connect();
            // Timing starts after connect() returns, so the figure covers waiting for the response
            // status, not the connection set-up done by connect().
            long start = SystemClock.elapsedRealtime();
            int responseCode = urlConnection.getResponseCode();
            result = SystemClock.elapsedRealtime() - start;
            if (!(responseCode == 204 || (responseCode == 200 && urlConnection.getContentLength() == 0))) {
                result = -1L;
            } else {
                LogUtils.d("ESA" + "timeout" + " -> " + result + "ms");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }
}
