/*
 * Connects the activity_ace_register view tree to its binding and keeps rebind bookkeeping that
 * never carries data. The public constructor has mapBindings collect the root plus thirteen id
 * views into a 14-slot array. The private constructor casts each slot into the parent's fields,
 * tags the root and invalidates. executeBindings only resets mDirtyFlags, and every method
 * touching the flags locks on this object.
 */
package com.dormetia.proxy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dormetia.proxy.R;

/**
 * Concrete binding for R.layout.activity_ace_register, a layout with no variables and no observable
 * fields, so binding work reduces to dirty-flag bookkeeping.
 */
public class ActivityAceRegisterBindingImpl extends ActivityAceRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 13 in the order listed here, with slot 0 reserved for the root. That
        // is why mapBindings is asked for 14 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.ace_new_email_textinput, 2);
        sViewsWithIds.put(R.id.ed_email, 3);
        sViewsWithIds.put(R.id.register_email_clear, 4);
        sViewsWithIds.put(R.id.ace_new_pwone_textinput, 5);
        sViewsWithIds.put(R.id.ed_email_pw, 6);
        sViewsWithIds.put(R.id.img_pwd, 7);
        sViewsWithIds.put(R.id.ace_new_pwtwo_textinput, 8);
        sViewsWithIds.put(R.id.ed_confirm_pw, 9);
        sViewsWithIds.put(R.id.img_pwd_one, 10);
        sViewsWithIds.put(R.id.tv_error_tip, 11);
        sViewsWithIds.put(R.id.btn_register, 12);
        sViewsWithIds.put(R.id.btn_login, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public ActivityAceRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAceRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must equal the id's slot. For example, edEmail is R.id.ed_email in slot
        // 3 and edConfirmPw is R.id.ed_confirm_pw in slot 9. Because several fields share a type,
        // a wrong index still passes the cast and quietly binds the wrong input.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 holds the layout root, a ConstraintLayout here. This cast fails if the layout's
        // root element type changes.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on root, so a later
        // bind() of the same view can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Construction ends with a pending rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Passes the rebind to the base class's scheduler instead of running it inline.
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
        // No variables are declared, but any id is reported as set and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate. Zeroing the flags is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
}
