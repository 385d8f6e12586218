/*
 * Lets a fragment pass a result bundle up to its host activity.
 */
package com.dormetia.proxy.ui.fragment;

import android.os.Bundle;

public interface FragmentCallBack {
    public void callbackFun(Bundle data);
}
