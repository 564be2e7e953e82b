/*
 * Builds the ball in code as a FrameLayout that holds a 60dp image and an 18dp close mark, and
 * moves it only through translationX and translationY, so its layout position in the parent never
 * changes. startGesture records the down point and the current translation and stops any snap in
 * progress. Once the finger passes the touch slop, dragging is set and moveWith follows the
 * finger. On the up, a drag snaps to an edge, and an up without a drag counts as a tap. The
 * dragging flag is shared by the intercept path and the touch path, so a move seen by either one
 * starts the drag.
 */
package com.draledor.xike.newcore.widgets.floatball;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.newcore.utils.DensityUtil;
import com.draledor.xike.newcore.utils.ImageLoader;

/**
 * Floating ad ball: an image with a small close mark at its top right. It can be dragged anywhere
 * inside its parent (give it wrap_content) and snaps to the nearer side edge when let go. A tap on
 * the image calls onOpenActivity, a tap on the close mark onCloseFloatBall.
 */
public class DragViewGroup extends FrameLayout {
    private final ImageView ballView;
    private final int touchSlop;
    private OnFloatBallDragListener listener;
    private float downRawX, downRawY, startTx, startTy;
    private boolean dragging;

    public DragViewGroup(Context context) {
        this(context, null);
    }

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int size = DensityUtil.dip2px(60);
        ballView = new ImageView(context);
        ballView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ballView, new LayoutParams(size, size));

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.OVAL);
        closeBg.setColor(0x66000000);
        close.setBackground(closeBg);
        int closeSize = DensityUtil.dip2px(18);
        // The close mark is added after the image, so it is drawn on top of the image and gets the
        // first chance at touches in its corner.
        addView(close, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseFloatBall();
            }
        });
    }

    public void setOnFloatBallDragListener(OnFloatBallDragListener listener) {
        this.listener = listener;
    }

    public void setAdBean(AdBean adBean) {
        // adBean must not be null; only its image URL is used.
        setImageUrl(adBean.getImgUrl());
    }

    public void setImageUrl(String url) {
        ImageLoader.load(ballView, url).ignoreError();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Lets taps reach the close mark; takes the gesture over once it moves past the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Downs on the close mark pass through here too, so the start point is recorded even when
        // the child then takes the tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startGesture(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && movedPastSlop(ev)) {
            dragging = true;
        }
        // Returning true takes the rest of the gesture from the close mark: the close mark gets
        // ACTION_CANCEL and the later moves go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movedPastSlop(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    moveWith(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToEdge();
                } else if (listener != null) {
                    // An up with no drag counts as a tap on the ball, even if the finger moved a
                    // little within the slop.
                    listener.onOpenActivity();
                }
                dragging = false;
                return true;
            // A cancelled drag still snaps, so the ball is not left between the edges; a cancelled
            // tap opens nothing.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    snapToEdge();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        dragging = false;
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        startTx = getTranslationX();
        startTy = getTranslationY();
        animate().cancel();
    }

    private boolean movedPastSlop(MotionEvent ev) {
        // The distance is measured from the down point. For example, moves of 6 px and 8 px give
        // 10 px, which is a drag only when touchSlop is below 10.
        return Math.hypot(ev.getRawX() - downRawX, ev.getRawY() - downRawY) > touchSlop;
    }

    /** Follows the finger, kept inside the parent. */
    private void moveWith(MotionEvent ev) {
        View parent = (View) getParent();
        // Raw screen coordinates are used because they stay steady while the view moves under the
        // finger.
        float tx = startTx + ev.getRawX() - downRawX;
        float ty = startTy + ev.getRawY() - downRawY;
        // The clamp keeps the view's edges inside the parent. For example, with left 100, right
        // 220 and a parent 1080 wide, tx stays between -100 and 860.
        tx = Math.max(-getLeft(), Math.min(tx, parent.getWidth() - getRight()));
        ty = Math.max(-getTop(), Math.min(ty, parent.getHeight() - getBottom()));
        setTranslationX(tx);
        setTranslationY(ty);
    }

    private void snapToEdge() {
        View parent = (View) getParent();
        float centerX = getLeft() + getTranslationX() + getWidth() / 2f;
        // Worked example: with a parent 1080 wide, left 100, width 120 and translation 300, the
        // center is 460, which is below 540, so the target is -100 and the ball sits flush left.
        float target = centerX < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getRight();
        // Only X is animated, so Y stays where the finger left it. If the ball is grabbed during
        // the snap, startGesture cancels this animation.
        animate().translationX(target).setDuration(200).start();
    }
}
