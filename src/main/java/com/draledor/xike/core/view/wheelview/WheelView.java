/*
 * Vertical picker driven by a pixel offset. Dragging moves the offset, and onDraw places each item
 * relative to the view's centre by that offset. On release, setCurrentIndex snaps to the nearest
 * item with an animation and calls the listener if the index changed. Offset and selected index
 * are separate: during a drag only the offset moves, and currentIndex changes only when a
 * selection is made.
 */
package com.draledor.xike.core.view.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖向显示文字列表，拖动后停在最近的一项，选中项居中高亮。
 */
public class WheelView extends View {

    /**
     * The default height holds this many rows; the measured height is five item heights unless the
     * parent limits it.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CharSequence> entries = new ArrayList<>();
    /**
     * Twice the font spacing of the 16sp text, fixed at construction; every offset-to-index
     * conversion divides by it.
     */
    private final int itemHeight;
    private OnWheelChangedListener listener;
    private int currentIndex;
    /** Scroll position in px; offset / itemHeight is the item at the centre. */
    private float offset;
    private float lastY;
    /**
     * Kept so that a new selection or a touch down can cancel a running snap.
     */
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getFontSpacing() * 2);
    }

    /**
     * Replaces the items and selects the first one without calling the listener.
     */
    public void setEntries(List<? extends CharSequence> list) {
        entries.clear();
        if (list != null) {
            entries.addAll(list);
        }
        // Resetting here skips the listener, so a caller can fill the wheel and then call
        // setCurrentIndex to get the callback.
        currentIndex = 0;
        offset = 0;
        invalidate();
    }

    public CharSequence getItem(int index) {
        // An index out of range gives null instead of throwing.
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects index (clamped to the items) and tells the listener when it changed.
     *
     * @param animated scroll there smoothly instead of jumping
     */
    public void setCurrentIndex(int index, boolean animated) {
        // With no items there is nothing to clamp to, so the call is ignored and the listener is
        // not called.
        if (entries.isEmpty()) {
            return;
        }
        // With 5 items, 7 becomes 4 and -2 becomes 0.
        index = Math.max(0, Math.min(index, entries.size() - 1));
        // Cancelled first so an older animation cannot keep overwriting offset while the new one
        // runs.
        if (animator != null) {
            animator.cancel();
        }
        // With itemHeight 40, index 3 gives a target offset of 120, which centres item 3.
        float target = index * itemHeight;
        if (animated) {
            animator = ValueAnimator.ofFloat(offset, target);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            offset = target;
            invalidate();
        }
        // The index and the listener update at once, before an animated scroll finishes.
        int oldIndex = currentIndex;
        currentIndex = index;
        if (oldIndex != index && listener != null) {
            listener.onChanged(this, oldIndex, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps five item heights when the parent allows it, otherwise it takes the
        // parent's exact or smaller size.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                // Keeps a parent such as a ScrollView from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Offset runs from 0 to the last item's position; with no items or one item the
                // max is 0.
                float max = Math.max(0, (entries.size() - 1) * itemHeight);
                // Moving the finger up increases offset and brings later items to the centre;
                // lastY 300 and y 280 add 20 px.
                offset = Math.max(0, Math.min(max, offset + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest item: with itemHeight 40 and offset 130, 130/40 = 3.25
                // rounds to 3. Handling CANCEL too means an interrupted drag still lands on an
                // item.
                setCurrentIndex(Math.round(offset / itemHeight), true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Starts two rows above the centre item, plus one spare for a partly visible row, and the
        // loop goes up to first + 7; offset 130 with itemHeight 40 gives first = 3 - 2 - 1 = 0 and
        // items 0 to 7.
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int centerItem = Math.round(offset / itemHeight);
        for (int i = Math.max(0, first); i < entries.size() && i <= first + VISIBLE_ITEMS + 2; i++) {
            // Item i sits i × itemHeight below the centre minus offset, so the item at offset /
            // itemHeight lands on the centre line.
            float y = centerY + i * itemHeight - offset;
            // The highlight uses the rounded offset, so during a drag it follows the item nearest
            // the centre, not currentIndex.
            paint.setColor(i == centerItem ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the text's glyphs vertically on y.
            canvas.drawText(entries.get(i).toString(), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        // These two lines frame the centre row, each half an item height from the middle.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }
}
