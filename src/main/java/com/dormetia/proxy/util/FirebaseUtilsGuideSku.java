/*
 * Loads two guide-page SKU configurations from Firebase Remote Config into AppSettings, one after
 * the other. getGuideSku reads "first_guide_sku" and, once its fetch succeeds, calls
 * getSecondGuideSku, which reads "second_guide_sku". Each step registers its own defaults resource
 * before it fetches. Both steps share the lazily created static instance and settings, whose 3600
 * s minimum interval limits how often values are fetched from the server.
 */
package com.dormetia.proxy.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.proxy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUtilsGuideSku {
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static FirebaseRemoteConfigSettings configSettings;

    /**
     * 获取引导页sku配置
     */
    public static void getGuideSku() {
        if (mFirebaseRemoteConfig == null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        if (configSettings == null) {
            configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
        }
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.guide_sku);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        try {

                            // Expects a JSON object with "sku", "btn" and "bottomtext". The fields
                            // are stored in that order, so a missing "btn" keeps the new sku but
                            // skips btn and bottomtext.
                            JSONObject jsonObjectGuide = new JSONObject(mFirebaseRemoteConfig.getString("first_guide_sku"));
                            AppSettings.INSTANCE.setGuidesku(jsonObjectGuide.getString("sku"));
                            AppSettings.INSTANCE.setGuidebtn(jsonObjectGuide.getString("btn"));
                            AppSettings.INSTANCE.setGuidebottomtext(jsonObjectGuide.getString("bottomtext"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs even when the parsing above failed, but not when the fetch
                        // failed, so a failed first fetch leaves the second configuration
                        // unloaded.
                        getSecondGuideSku();
                    }
                });
    }

    /**
     * 获取第二个引导页sku配置
     */
    public static void getSecondGuideSku() {
        // These null checks matter only when this method is called directly rather than from
        // getGuideSku.
        if (mFirebaseRemoteConfig == null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        if (configSettings == null) {
            configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
        }
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.second_guide_sku);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        try {
                            // Expects an object with "sku" and "text". If "text" is missing, the
                            // new sku is still stored.
                            JSONObject jsonObjectGuide = new JSONObject(mFirebaseRemoteConfig.getString("second_guide_sku"));
                            AppSettings.INSTANCE.setSecondguidesku(jsonObjectGuide.getString("sku"));
                            AppSettings.INSTANCE.setSecondguidetext(jsonObjectGuide.getString("text"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
