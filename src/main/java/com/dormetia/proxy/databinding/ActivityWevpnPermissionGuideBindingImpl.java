/*
 * Maps the activity_wevpn_permission_guide view tree into a nine-slot array and keeps slot 0 as
 * the root LinearLayout. Slots 1 to 8 go to the base constructor as typed views. invalidateAll
 * runs last, setting the dirty flag and requesting a rebind. executeBindings then clears the flag,
 * and hasPendingBindings reads it under the same lock.
 */
package com.dormetia.proxy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dormetia.proxy.R;

/**
 * Concrete binding for R.layout.activity_wevpn_permission_guide, a layout with no variables and no
 * observable fields, so binding work reduces to dirty-flag bookkeeping.
 */
public class ActivityWevpnPermissionGuideBindingImpl extends ActivityWevpnPermissionGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its array slot; for example, img_app_battery lands in slot 7 and
        // becomes the imgAppBattery argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wevpn_permission_imgclose, 1);
        sViewsWithIds.put(R.id.con_app_usestate, 2);
        sViewsWithIds.put(R.id.img_app_usestate, 3);
        sViewsWithIds.put(R.id.con_app_over_otherapps, 4);
        sViewsWithIds.put(R.id.img_app_over_otherapps, 5);
        sViewsWithIds.put(R.id.con_app_battery, 6);
        sViewsWithIds.put(R.id.img_app_battery, 7);
        sViewsWithIds.put(R.id.allow_permission_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public ActivityWevpnPermissionGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight ids plus the root give nine slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWevpnPermissionGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical parameter order rather than slot order: slot 8
        // (allow_permission_btn) goes first, and slot 1 (wevpn_permission_imgclose) goes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Placed after every field assignment, so the first rebind is requested on a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
