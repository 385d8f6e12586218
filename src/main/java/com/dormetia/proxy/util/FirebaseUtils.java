/*
 * Fetches the "ip_list" Remote Config value and stores the first two IP addresses in AppSettings.
 * The Remote Config instance and its settings are created lazily and kept in static fields. A
 * minimum fetch interval of 0 lets every call fetch from the server instead of relying on a cached
 * value. The work finishes in the completion listener, so AppSettings is updated some time after
 * getIPAddress returns.
 */
package com.dormetia.proxy.util;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dormetia.base.model.IPModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.proxy.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUtils {
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static FirebaseRemoteConfigSettings configSettings;

    /**
     * 获取ip
     */
    public static void getIPAddress(Activity activity) {
        if (mFirebaseRemoteConfig == null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        if (configSettings == null) {
            configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
        }
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defautls);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            LogUtils.e("success ip信息：" + mFirebaseRemoteConfig.getString("ip_list"));
                            // The value must be a JSON array of objects that each hold an "ip"
                            // string. For example, [{"ip":"a"},{"ip":"b"},{"ip":"c"}] sets
                            // ipaddress to a and ipaddressbak to b, and c is only logged.
                            String ipstr = mFirebaseRemoteConfig.getString("ip_list");
                            JSONArray jsonArray = null;

                            // A malformed array leaves jsonArray null, so no entry is read and
                            // AppSettings keeps its previous addresses.
                            try {
                                jsonArray = new JSONArray(ipstr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            List<IPModel> ipModelsList = new ArrayList<>(10);
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element has its own try, so an entry without "ip" is
                                    // skipped while the index still advances. If element 0 is bad,
                                    // ipaddress is not updated even when element 1 is fine.
                                    try {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        IPModel ipModel = new IPModel();
                                        ipModel.setIp(object.getString("ip"));
                                        ipModelsList.add(ipModel);
                                        if (i == 0) {
                                            AppSettings.INSTANCE.setIpaddress(ipModel.getIp());
                                        }
                                        if (i == 1) {
                                            AppSettings.INSTANCE.setIpaddressbak(ipModel.getIp());
                                        }
                                        LogUtils.e("ip信息：" + object.getString("ip"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The collected list is only counted for this log; the results
                            // themselves end up in AppSettings.
                            LogUtils.e("ipModelsList>>>：" + ipModelsList.size());
                        } else {
                            // On a failed fetch nothing in AppSettings changes, and only the
                            // exception is logged.
                            LogUtils.e("error:>>" + task.getException());
                        }
                    }
                });
    }
}
