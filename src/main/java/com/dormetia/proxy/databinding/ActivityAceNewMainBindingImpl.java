/*
 * Builds the activity_ace_new_main binding, a DrawerLayout holding the main screen and its
 * navigation drawer, from an inflated view tree. The static map gives each of the layout's 63 view
 * ids a slot. mapBindings walks the tree once and fills a 64-slot array, slot 0 being the root.
 * The private constructor casts every slot to its view type and passes them all to the parent's
 * fields in the parent's parameter order. The layout has no variables or observable fields, so
 * mDirtyFlags only makes hasPendingBindings true until executeBindings clears it.
 */
package com.dormetia.proxy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dormetia.proxy.R;

/**
 * Concrete binding for R.layout.activity_ace_new_main, a layout with no variables and no observable
 * fields, so binding work reduces to dirty-flag bookkeeping.
 */
public class ActivityAceNewMainBindingImpl extends ActivityAceNewMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 to 63 with no gap or repeat, so each id gets its own array index and slot 0
        // stays the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_bg, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.iv_logo, 3);
        sViewsWithIds.put(R.id.tv_go_vip, 4);
        sViewsWithIds.put(R.id.img_crown, 5);
        sViewsWithIds.put(R.id.tv_get_vip, 6);
        sViewsWithIds.put(R.id.crown_vip, 7);
        sViewsWithIds.put(R.id.ace_newuser_tip, 8);
        sViewsWithIds.put(R.id.tv_newuser_info, 9);
        sViewsWithIds.put(R.id.re_ace_newuser_gift, 10);
        sViewsWithIds.put(R.id.lottle_gift_anim, 11);
        sViewsWithIds.put(R.id.img_newuser_gift_samll, 12);
        // ace_home_countdowntimer takes slot 13, which is the first view handed to the parent,
        // cast to a TextView.
        sViewsWithIds.put(R.id.ace_home_countdowntimer, 13);
        sViewsWithIds.put(R.id.con_round, 14);
        sViewsWithIds.put(R.id.img_topline, 15);
        sViewsWithIds.put(R.id.img_spin, 16);
        sViewsWithIds.put(R.id.img_round_spin, 17);
        sViewsWithIds.put(R.id.img_success_bg, 18);
        // Slots 19 to 21 are cast to SVGAImageView and slot 22 to a plain ImageView. A view whose
        // class differs from its cast throws ClassCastException when the binding is built.
        sViewsWithIds.put(R.id.round_loading_svga, 19);
        sViewsWithIds.put(R.id.round_boom_svga, 20);
        sViewsWithIds.put(R.id.round_finish_svga, 21);
        sViewsWithIds.put(R.id.starsvga, 22);
        sViewsWithIds.put(R.id.img_swtich, 23);
        sViewsWithIds.put(R.id.tv_btn_status, 24);
        sViewsWithIds.put(R.id.tv_coning_dot, 25);
        sViewsWithIds.put(R.id.con_use_staus, 26);
        sViewsWithIds.put(R.id.tv_time_title, 27);
        // tv_con_time (28) is cast to Chronometer, as is ace_navigation_con_time (56).
        sViewsWithIds.put(R.id.tv_con_time, 28);
        sViewsWithIds.put(R.id.tv_time_out, 29);
        sViewsWithIds.put(R.id.tv_down_title, 30);
        sViewsWithIds.put(R.id.tv_download, 31);
        sViewsWithIds.put(R.id.tv_upload_title, 32);
        sViewsWithIds.put(R.id.tv_uoload, 33);
        sViewsWithIds.put(R.id.lin_con, 34);
        sViewsWithIds.put(R.id.con_select_country, 35);
        sViewsWithIds.put(R.id.iv_flag, 36);
        sViewsWithIds.put(R.id.tv_country_name, 37);
        sViewsWithIds.put(R.id.tv_name_2, 38);
        sViewsWithIds.put(R.id.tv_protocal_name, 39);
        sViewsWithIds.put(R.id.img_next, 40);
        sViewsWithIds.put(R.id.con_vip_next, 41);
        sViewsWithIds.put(R.id.lin_bottom_vip, 42);
        sViewsWithIds.put(R.id.tv_free_times, 43);
        sViewsWithIds.put(R.id.tv_times_btn, 44);
        sViewsWithIds.put(R.id.home_navigation, 45);
        sViewsWithIds.put(R.id.ace_navigation_top_title, 46);
        sViewsWithIds.put(R.id.ace_navigation_arrow, 47);
        sViewsWithIds.put(R.id.ace_navigation_srrow_anim, 48);
        sViewsWithIds.put(R.id.ace_navigation_describe, 49);
        sViewsWithIds.put(R.id.ace_navigation_con_tip, 50);
        sViewsWithIds.put(R.id.ace_navigation_vip_content, 51);
        sViewsWithIds.put(R.id.lin_navigation_con, 52);
        sViewsWithIds.put(R.id.ace_navigation_conbtn_anim, 53);
        sViewsWithIds.put(R.id.ace_navigation_con_btn, 54);
        sViewsWithIds.put(R.id.tv_navigation_dot, 55);
        sViewsWithIds.put(R.id.ace_navigation_con_time, 56);
        sViewsWithIds.put(R.id.ace_navigation_node_state, 57);
        sViewsWithIds.put(R.id.layout_refresh, 58);
        sViewsWithIds.put(R.id.mRecyclerView, 59);
        // sIncludes is null, so include_nowork and include_try_again are ordinary slots and reach
        // the parent only as View.
        sViewsWithIds.put(R.id.include_nowork, 60);
        sViewsWithIds.put(R.id.include_try_again, 61);
        sViewsWithIds.put(R.id.nav_view, 62);
        sViewsWithIds.put(R.id.tv_version, 63);
    }
    // views
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public ActivityAceNewMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 64 = the root plus the 63 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }
    private ActivityAceNewMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order, and each slot from 0
        // to 63 appears exactly once. Slot 0, the root, is the DrawerLayout; other notable casts
        // are LottieAnimationView for slots 11, 48 and 53, ImageButton for 18, NavigationView for
        // 62 and RecyclerViewReal for 59.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.TextView) bindings[54]
            , (android.widget.Chronometer) bindings[56]
            , (android.widget.TextView) bindings[50]
            , (com.airbnb.lottie.LottieAnimationView) bindings[53]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[57]
            , (com.airbnb.lottie.LottieAnimationView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (android.widget.TextView) bindings[51]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (android.widget.ImageView) bindings[7]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.dormetia.proxy.util.MyRelativeLayout) bindings[45]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[60]
            , (android.view.View) bindings[61]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[52]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (com.dormetia.base.views.RecyclerViewReal) bindings[59]
            , (com.google.android.material.navigation.NavigationView) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[20]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[21]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Chronometer) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[63]
            );
        // Unlike the smaller layouts, this class keeps no mboundView0 of its own. The root's tag
        // is cleared through drawer, the parent's field, before setRootTag links the root to this
        // binding.
        this.drawer.setTag(null);
        setRootTag(root);
        // Starting dirty lets the first pending rebind run executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is used because nothing needs to be told apart.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any id as set while storing nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step; none of the 64 views is updated here.
            mDirtyFlags = 0;
        }
    }
}
