/*
 * A RelativeLayout that the user can pull downward from a fixed resting top, moving itself with
 * layout() and reporting the offset to listeners. dispatchTouchEvent records the down point and
 * fires finish callbacks on release or cancel; onInterceptTouchEvent takes vertical moves past the
 * slop away from children; onTouchEvent moves the view and, on release, picks an animation
 * callback from where the view sits on screen. setBeginTop must run before dragging, because every
 * move is clamped to beginTop and the release logic compares against endTop.
 */
package com.draledor.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dalsanex.gztong.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDragMapView extends RelativeLayout {

    private int beginTop = 0;
    private int beginBottom = 0;
    private int endTop = 0;
    private int beginHeight;

    private int xDown = 0;
    private int yDown = 0;
    /**
     * Set in init to 2dp converted to pixels; vertical moves shorter than this are left to
     * children and the parent.
     */
    private int touchSlop = 0;
    private int moving;
    private boolean isDrag;

    private List<onDragMoveListener> mDragMoveListeners = new ArrayList<>();

    public interface onDragMoveListener{
        void onMove(int yOffset);
        void onFinish();
    }

    public void setShowAnim(HomeDragMapView.showAnim showAnim) {
        this.showAnim = showAnim;
    }

    public interface showAnim{
        void showAnim();

        void recoverAnim(boolean isAnim);
    }

    private  HomeDragMapView.showAnim showAnim;

    public interface onMovingY{
        void offY(int yOffset, int currentTop, int endTop);
    }
    private onMovingY onMovingY;
    public void setOnMovingY(HomeDragMapView.onMovingY onMovingY) {
        this.onMovingY = onMovingY;
    }

    public HomeDragMapView(Context context) {
        this(context, null);
    }

    public HomeDragMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public HomeDragMapView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void init(){
        touchSlop = ScreenUtils.INSTANCE.dip2px(getContext(), 2.0F);
    }

    /**
     * Needs layout params to exist already. Example: top 100, bottom 900, scrollViewHeight 1000
     * gives beginHeight 800 and endTop 900 - (1000 - 100) = 0.
     */
    public void setBeginTop(int top, int bottom, int scrollViewHeight){
        this.beginTop = top;
        this.beginBottom = bottom;
        this.endTop = bottom - (scrollViewHeight - top);
        beginHeight = bottom - top;
        getLayoutParams().height = beginHeight;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                xDown = (int) ev.getX();
                // Stored in view coordinates; later moves compute their offset from this point and
                // from no later one.
                yDown = (int) ev.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                onDragFinish();
                break;

            case MotionEvent.ACTION_UP:
                isDrag = false;
                onDragFinish();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                return false;

            case MotionEvent.ACTION_MOVE:
                // Only vertical distance counts, so a horizontal swipe of any length stays with
                // the children.
                if(Math.abs(ev.getY() - yDown) >= touchSlop){
                    return true;
                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:

                break;

            case MotionEvent.ACTION_MOVE:
                int xOffset = x - xDown;
                int yOffset = y - yDown;

                // At rest, only a downward pull past the slop starts a drag; an upward move hands
                // control back to the parent so it can scroll.
                if(getTop() == beginTop){
                    if(yOffset > touchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        //具体移动 父view不能拦截
                        movingXY(xOffset, yOffset);
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }else if(getTop() > beginTop){
                    getParent().requestDisallowInterceptTouchEvent(true);
                    int currentTop = getTop() + yOffset;
                    if(onMovingY != null)
                        onMovingY.offY(yOffset, currentTop, endTop);
                    //具体移动 父view不能拦截
                    movingXY(xOffset, yOffset);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);

                int[] mapLocation = ScreenUtils.INSTANCE.getViewLocationInWindow(this);
                setResilienceTop(getTop());

                if(showAnim != null) {
                    // Integer division runs first: a 2400px screen gives 2400 / 7 = 342, times 4 =
                    // 1368, so a view whose window y is below 1368px triggers showAnim.
                    if (mapLocation[1] > ScreenUtils.INSTANCE.getScreenHeight(getContext()) / 7 * 4) {
                        showAnim.showAnim();
                    } else {
                        if (getTop() > endTop) {
                            showAnim.recoverAnim(true);
                        }
                    }
                }
                return super.onTouchEvent(event);
        }
        // Returning true for down and move keeps this view receiving the rest of the gesture.
        return true;
    }

    public void movingXY(int xOffset, int yOffset) {
        int top = getTop() + yOffset;
        int bottom = getBottom() + yOffset;

        // Clamps the view so it never goes above its resting position, restoring the original
        // bounds and marking the resilience top as the start.
        if(top <= beginTop){
            top = beginTop;
            bottom = beginBottom;
            setResilienceTop(beginTop);
        }
        layout(getLeft(), top, getRight(), bottom);
        // Since beginHeight equals beginBottom minus beginTop, this is simply top minus beginTop:
        // top 150 with beginTop 100 reports 50.
        moving = top - (beginBottom - beginHeight);


        Log.e("HomeDragMapView", "moving " + top + " " + bottom + " " + moving);
        isDrag = true;
        onDragMove(moving);
    }

    public boolean isDrag(){
        return isDrag;
    }

    /**
     * True while the last move left the view away from its resting top, since moving is zero only
     * at beginTop.
     */
    public boolean isMoving() {
        if(moving == 0){
            return false;
        }else{
            return true;
        }
    }

    private void onDragMove(int yOffset){
        if(mDragMoveListeners != null && !mDragMoveListeners.isEmpty()){
            for(onDragMoveListener listener : mDragMoveListeners){
                listener.onMove(yOffset);
            }
        }
    }

    private void onDragFinish(){
        if(mDragMoveListeners != null && !mDragMoveListeners.isEmpty()){
            for(onDragMoveListener listener : mDragMoveListeners){
                listener.onFinish();
            }
        }
    }


    public void addOnDragMoveListener(onDragMoveListener listener){
        mDragMoveListeners.add(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners and the onMovingY callback are dropped here, so they must be registered again
        // if the view is reattached.
        mDragMoveListeners.clear();
        onMovingY = null;
    }

    public int getResilienceTop() {
        return resilienceTop;
    }

    public void setResilienceTop(int resilienceTop) {
        this.resilienceTop = resilienceTop;
    }

    private int resilienceTop = 0;

    public int getEndTop() {
        return endTop;
    }
}
