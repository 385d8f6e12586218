/*
 * Draws a two-state switch and flips it on each finished touch. onTouchEvent claims every touch
 * and calls performClick on ACTION_UP, which toggles the state through setChecked. setChecked
 * ignores a call that changes nothing; otherwise it stores the state, asks for a redraw and tells
 * the listener. onDraw sizes the track, its edge and the circle from the view's height, places
 * them using its width, and picks colours from the checked flag and the values set by
 * setBigCircleModel.
 */
package com.dormetia.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * An on/off switch: a rounded track with a circle at its left (off) or right (on) end. A tap
 * toggles it; every change of state is reported to the listener, once one is attached.
 */
public class SlideButton extends View {

    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * offStrokeColor and onStrokeColor start at 0, a fully transparent colour, so no edge shows
     * until setBigCircleModel sets them.
     */
    private int offColor = 0xFF3F4A4D, offStrokeColor, onStrokeColor, onColor = 0xFF00A9A6, circleColor = 0xFFFFFFFF;
    private boolean checked;
    private SlideButtonOnCheckedListener listener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Colours of the track when off (fill, edge), its edge when on, its fill when on, and of the
     * circle.
     */
    public void setBigCircleModel(int offColor, int offStrokeColor, int onStrokeColor, int onColor, int circleColor) {
        this.offColor = offColor;
        this.offStrokeColor = offStrokeColor;
        this.onStrokeColor = onStrokeColor;
        this.onColor = onColor;
        this.circleColor = circleColor;
        invalidate();
    }

    public void setChecked(boolean checked) {
        // A repeat of the current state returns here, so the listener only hears real changes, and
        // a listener attached later is not told the current state.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChangeListener(checked);
        }
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_UP counts as a tap, even after a drag or outside the bounds. Returning true
        // for every event keeps the whole gesture, UP included, coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so an OnClickListener on this view already
        // sees the new state.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes scale with height. For h = 48, r = 24 and edge = 3, so the track is inset 3 and
        // stroked 3 wide. The circle has radius 24 - 9 = 15 and is centred at x = 24 when off or
        // width - 24 when on.
        float h = getHeight(), r = h / 2f, edge = h / 16f;
        track.set(edge, edge, getWidth() - edge, h - edge);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? onColor : offColor);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(edge);
        paint.setColor(checked ? onStrokeColor : offStrokeColor);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(checked ? getWidth() - r : r, r, r - 3 * edge, paint);
    }
}
