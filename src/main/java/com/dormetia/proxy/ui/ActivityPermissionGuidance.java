/*
 * Shows a checklist of the system permissions the app asks for and lets the user grant them one by
 * one. A vip state of 0 shows three rows (usage access, drawing over other apps, battery
 * optimisation exemption); any other value hides the first two and leaves only battery. onResume
 * re-reads every grant on each return from a settings screen, updates the icons, the bottom button
 * text and the three label fields, and reports what is missing. onClick opens the matching request
 * for a tapped row, while the bottom button requests the first missing permission or closes once
 * all are granted. onActivityResult reports the outcome per request code and refreshes the icon
 * and button.
 */
package com.dormetia.proxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.ActivityWevpnPermissionGuideBinding;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.util.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ActivityPermissionGuidance extends BaseActivity<ActivityWevpnPermissionGuideBinding> implements View.OnClickListener {

    /**
     * Each of these three holds an empty string when its permission is granted, or a fixed label
     * when not; onResume sets them and onClick reuses them, so with usage access and battery
     * missing the reports concatenate to "usagePermission,ignoreBatteryOptimizationsi".
     */
    private String usagePermission = "";
    private String suspendedWindowPermission = "";
    private String ignoreBatteryOptimizationsi = "";

    /**
     * onActivityResult compares the returned request code with these three values to tell which
     * permission screen came back.
     */
    private int REQUEST_FLOAT_CODE = 1001;
    private int REQUEST_APPUSESTATE_CODE = 1002;
    private int REQUEST_BATTERY_CODE = 1003;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wevpn_permission_guide;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        // All five tappable views share the single onClick below, which dispatches on the view id.
        binding.wevpnPermissionImgclose.setOnClickListener(this);
        binding.conAppUsestate.setOnClickListener(this);
        binding.conAppOverOtherapps.setOnClickListener(this);
        binding.conAppBattery.setOnClickListener(this);
        binding.allowPermissionBtn.setOnClickListener(this);
    }

    @Override
    protected void setupData() {
    }


    /**
     * Runs on every return to the screen, including back from a system settings page, so icons,
     * labels and button text follow the current grant state rather than the state when the screen
     * opened.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //检查权限
        if (AppSettings.INSTANCE.getVipState() == 0) {
            //显示查看使用情况 && 在其他应用上层
            binding.conAppUsestate.setVisibility(View.VISIBLE);
            // The usage-access and overlay rows are shown and checked only for vip state 0; for
            // any other value they are hidden and their label fields keep their previous values.
            binding.conAppOverOtherapps.setVisibility(View.VISIBLE);

            //检查查看使用情况 || 在其他应用上层权限
            if (Utils.INSTANCE.appUsagePermissionCheck(this)) {
                usagePermission = "";
                binding.imgAppUsestate.setImageResource(R.drawable.wevpn_permission_authorized);
            } else {
                // The trailing comma separates this label from the next one in the concatenated
                // report string.
                usagePermission = "usagePermission,";
                binding.imgAppUsestate.setImageResource(R.drawable.wevpn_permission_unselect);
            }
            if (Utils.INSTANCE.commonROMPermissionCheck(this)) {
                suspendedWindowPermission = "";
                binding.imgAppOverOtherapps.setImageResource(R.drawable.wevpn_permission_authorized);
            } else {
                suspendedWindowPermission = "suspendedWindowPermission ,";
                binding.imgAppOverOtherapps.setImageResource(R.drawable.wevpn_permission_unselect);
            }
        } else {
            //不显示查看使用情况 && 在其他应用上层
            binding.conAppUsestate.setVisibility(View.GONE);
            binding.conAppOverOtherapps.setVisibility(View.GONE);
        }

        if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
            ignoreBatteryOptimizationsi = "";
            binding.imgAppBattery.setImageResource(R.drawable.wevpn_permission_authorized);
        } else {
            // The battery label carries no trailing comma because it is appended last in every
            // report.
            ignoreBatteryOptimizationsi = "ignoreBatteryOptimizationsi";
            binding.imgAppBattery.setImageResource(R.drawable.wevpn_permission_unauthorized);
        }

        //检查底部按钮样式
        if (AppSettings.INSTANCE.getVipState() == 0) {
            // The button reads as done only when every permission on the visible rows is granted:
            // all three for vip state 0, only the battery exemption otherwise.
            if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this) && Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.ace_vpn_done_permission_btn));

            } else {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.ace_vpn_allow_permission_btn));
            }
        } else {
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.ace_vpn_done_permission_btn));
            } else {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.ace_vpn_allow_permission_btn));
            }
        }

        // Whatever the vip state, Utils.startSelectOther is called on every resume where both
        // usage access and overlay permission are granted.
        if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this)) {
            Utils.INSTANCE.startSelectOther(this);
        }

        // The reported string is empty when every checked permission is granted.
        ApiReportHelper.get().reportShowPermission(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
    }


    @Override
    public void onClick(View v) {
        // A row tap requests just that permission; the bottom button instead walks the permissions
        // in a fixed order.
        switch (v.getId()) {
            case R.id.wevpn_permission_imgclose:
                finish();
                break;
            case R.id.con_app_usestate:
                //查看使用情况权限
                Utils.INSTANCE.checkUsagePermission(this);
                break;
            case R.id.con_app_over_otherapps:
                //在上层展示权限
                Utils.INSTANCE.checkSuspendedWindowPermission(this, () -> null);
                break;
            case R.id.con_app_battery:
                //忽略电池优化权限
                Utils.INSTANCE.requestIgnoreBatteryOptimizations(this);
                break;
            case R.id.allow_permission_btn:

                // For vip state 0 each tap requests the first missing permission in the order
                // usage access, overlay, battery, so repeated taps advance one step at a time; the
                // report uses the label strings from the last onResume, not freshly checked
                // values. Once all three are granted it reports done and closes.
                if (AppSettings.INSTANCE.getVipState() == 0) {
                    //逐个状态检查
                    if (!Utils.INSTANCE.appUsagePermissionCheck(this)) {

                        Utils.INSTANCE.checkUsagePermission(this);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                    } else if (!Utils.INSTANCE.commonROMPermissionCheck(this)) {

                        Utils.INSTANCE.checkSuspendedWindowPermission(this, () -> null);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                    } else if (!Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {

                        //忽略电池优化权限
                        Utils.INSTANCE.requestIgnoreBatteryOptimizations(this);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                    } else {
                        if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this) && Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {

                            ApiReportHelper.get().reportPermissionDoneBtn();
                            finish();
                        }
                    }

                } else {

                    // A non-zero vip state only concerns the battery exemption: request it if
                    // missing, otherwise close the screen and report done.
                    if (!Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                        Utils.INSTANCE.requestIgnoreBatteryOptimizations(this);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                    } else {
                        if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {

                            finish();
                            ApiReportHelper.get().reportPermissionDoneBtn();
                        }
                    }
                }

                break;
        }
    }

    /**
     * Rechecks the permission tied to the returning request code and reports "success" or "faile"
     * under that permission's label, switching its icon to authorized only on success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_APPUSESTATE_CODE) {

            if (Utils.INSTANCE.appUsagePermissionCheck(this)) {
                ApiReportHelper.get().reportPermissionResult("usagePermission", "success");
                binding.imgAppUsestate.setImageResource(R.drawable.wevpn_permission_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("usagePermission", "faile");
            }
        } else if (requestCode == REQUEST_FLOAT_CODE) {

            if (Utils.INSTANCE.commonROMPermissionCheck(this)) {
                ApiReportHelper.get().reportPermissionResult("suspendedWindowPermission", "success");
                binding.imgAppOverOtherapps.setImageResource(R.drawable.wevpn_permission_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("suspendedWindowPermission", "faile");
            }
        } else if (requestCode == REQUEST_BATTERY_CODE) {

            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                ApiReportHelper.get().reportPermissionResult("ignoreBatteryOptimizationsi", "success");
                binding.imgAppBattery.setImageResource(R.drawable.wevpn_permission_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("ignoreBatteryOptimizationsi", "faile");
            }
        }

        //根据权限状态更新底部按钮
        if (AppSettings.INSTANCE.getVipState() == 0) {
            // This only switches the button to done; setting the allow text back is left to
            // onResume.
            if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this) && Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.ace_vpn_done_permission_btn));
            }
        } else {
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.ace_vpn_done_permission_btn));
            }
        }
    }
}
