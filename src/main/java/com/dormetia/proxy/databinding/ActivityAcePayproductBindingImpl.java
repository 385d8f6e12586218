/*
 * Wires the activity_ace_payproduct view tree into its binding and tracks rebind state, which
 * carries no data here. The public constructor has mapBindings gather the root and the five id
 * views into one array. The private constructor hands the typed views up, tags the root and marks
 * the binding dirty. A later executeBindings only clears that mark. The methods read and write
 * mDirtyFlags while synchronized on this object.
 */
package com.dormetia.proxy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dormetia.proxy.R;

/**
 * Concrete binding for R.layout.activity_ace_payproduct, a layout with no variables and no
 * observable fields, so binding work reduces to dirty-flag bookkeeping.
 */
public class ActivityAcePayproductBindingImpl extends ActivityAcePayproductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids use
        // slots 1 to 5 and mapBindings is asked for 6 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_pay_back, 1);
        sViewsWithIds.put(R.id.pay_ecycler_view, 2);
        sViewsWithIds.put(R.id.tv_error_tip, 3);
        sViewsWithIds.put(R.id.btn_try_again, 4);
        sViewsWithIds.put(R.id.btn_pay, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public ActivityAcePayproductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAcePayproductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds. For example, btnPay comes from R.id.btn_pay, which
        // is slot 5, hence bindings[5]. Reordering either side hands the wrong view to a field or
        // fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.dormetia.base.views.RecyclerViewReal) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then attaches this binding to root, so a later
        // bind() on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Hands the rebind to the base class's scheduling instead of running executeBindings
        // inline.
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
        // The layout declares no variables, yet every id is reported as accepted and nothing is
        // stored.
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
            // Nothing is pushed into the views. Resetting the flags makes hasPendingBindings
            // return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
