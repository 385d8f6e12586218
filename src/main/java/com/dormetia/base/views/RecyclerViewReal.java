/*
 * Turns touches on a RecyclerView into row-level tap and long-press callbacks. The constructor
 * builds a GestureDetector and feeds it every touch through an item touch listener's intercept
 * hook. The detector's handlers find the row under the touch and pass it, with its adapter
 * position, to the one listener from setOnItemClickListener. The handlers read that field on each
 * gesture, so the listener can be set or swapped at any time, and a null listener silences both
 * callbacks.
 */
package com.dormetia.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view: a RecyclerView that reports taps and long presses on its rows to one
 * OnItemClickListener, with the row's view and adapter position.
 */
public class RecyclerViewReal extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public RecyclerViewReal(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerViewReal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // findChildViewUnder gives null for a touch between rows or below the last one, so
                // nothing fires then; a row being removed can report RecyclerView.NO_POSITION
                // (-1).
                View row = findChildViewUnder(e.getX(), e.getY());
                if (row != null && onItemClickListener != null) {
                    onItemClickListener.onItemClick(row, getChildAdapterPosition(row));
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View row = findChildViewUnder(e.getX(), e.getY());
                if (row != null && onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(row, getChildAdapterPosition(row));
                }
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Every event reaches the detector, but returning false never intercepts, so
                // scrolling and the rows' own clicks still work.
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
