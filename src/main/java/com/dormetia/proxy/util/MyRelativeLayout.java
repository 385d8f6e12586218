/*
 * A RelativeLayout that lets an attached BottomSheetBehavior be dragged only from its top band. A
 * touch that starts lower than the threshold turns dragging off until the finger lifts. Without
 * setBehavior, touches pass through with no change to dragging.
 */
package com.dormetia.proxy.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MyRelativeLayout extends RelativeLayout {
    private int length;
    private BottomSheetBehavior<RelativeLayout> mBehavior;


    public MyRelativeLayout(Context context) {
        this(context, null);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Threshold in pixels from TimeUtils.dp2px(100, context). It is compared with the touch y,
        // which is measured relative to this view.
        length = TimeUtils.dp2px(100, context);
    }

    public void setBehavior(BottomSheetBehavior<RelativeLayout> behavior) {
        this.mBehavior = behavior;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int st = (int) ev.getY();
            // A touch that starts at or above the threshold, where y is at most length, leaves
            // dragging as it was.
            if (length < st) {
                if (mBehavior != null) {
                    mBehavior.setDraggable(false);
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mBehavior != null) {
                mBehavior.setDraggable(true);
            }
        }
        // The event is always passed on, so children still receive it whatever dragging state was
        // set.
        return super.dispatchTouchEvent(ev);
    }
}
