package com.draledor.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.gztong.utils.ScreenUtils;

/**
 * Home module list that sits below HomeDragMapView: pulled down from its rest place (while its
 * content is at the top), it slides down itself and reports each step through onMovingY so the
 * map follows; on release it asks for the show animation when it was pulled past 4/7 of the
 * screen, otherwise for the spring back. movingXY lets the map move it the same way.
 */
public class HomeDragRecycleView extends RecyclerView {

    public interface onMovingY {
        void offY(int yOffset);
    }

    public interface showAnim {
        void showAnim();

        void recoverAnim();
    }

    private onMovingY onMovingY;
    private HomeDragRecycleView.showAnim showAnim;

    /** rest place, set by setBeginWindowY once laid out */
    private int beginWindowY;
    private int beginTop;
    private int beginBottom;
    private boolean hasBegin;

    private int yDown;
    private int touchSlop;
    private boolean isDrag;

    public HomeDragRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public HomeDragRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ScreenUtils.INSTANCE.dip2px(context, 2.0F);
    }

    public HomeDragRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ScreenUtils.INSTANCE.dip2px(context, 2.0F);
    }

    public void setOnMovingY(HomeDragRecycleView.onMovingY onMovingY) {
        this.onMovingY = onMovingY;
    }

    public void setShowAnim(HomeDragRecycleView.showAnim showAnim) {
        this.showAnim = showAnim;
    }

    /**
     * @param windowY the list's top in the window at rest
     * @param top     its top in the parent at rest; it is never moved above it
     * @param bottom  its bottom in the parent at rest
     */
    public void setBeginWindowY(int windowY, int top, int bottom) {
        this.beginWindowY = windowY;
        this.beginTop = top;
        this.beginBottom = bottom;
        this.hasBegin = true;
    }

    /**
     * Moves the list by yOffset (x is ignored), keeping its height and never above its rest top.
     */
    public void movingXY(int xOffset, int yOffset) {
        if (!hasBegin) {
            return;
        }
        int top = Math.max(getTop() + yOffset, beginTop);
        layout(getLeft(), top, getRight(), top + beginBottom - beginTop);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            yDown = (int) ev.getY();
            isDrag = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!hasBegin) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Coordinates are relative to this view, which moves with the finger, so each step
                // adds only the finger's remaining distance from the down point.
                int yOffset = (int) e.getY() - yDown;
                boolean pullFromRest = getTop() == beginTop && yOffset > touchSlop && !canScrollVertically(-1);
                if (pullFromRest || getTop() > beginTop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isDrag = true;
                    if (onMovingY != null) {
                        onMovingY.offY(yOffset);
                    }
                    movingXY(0, yOffset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDrag) {
                    isDrag = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (showAnim != null) {
                        int windowY = beginWindowY + getTop() - beginTop;
                        if (windowY > ScreenUtils.INSTANCE.getScreenHeight(getContext()) / 7 * 4) {
                            showAnim.showAnim();
                        } else if (getTop() > beginTop) {
                            showAnim.recoverAnim();
                        }
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
