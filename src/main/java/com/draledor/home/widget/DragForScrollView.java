/*
 * Scroll view that stops taking touch gestures away from its children while a drag is running.
 * startDrag sets the flag and endDrag clears it. Between those calls onInterceptTouchEvent returns
 * false, and otherwise it behaves as a normal ScrollView. Each intercept check logs the event's
 * action.
 */
package com.draledor.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DragForScrollView extends ScrollView {
	private boolean isDrag;
    public DragForScrollView(Context context) {
        super(context);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	Log.e("isDrag",ev.getAction()+"");
        if (isDrag){
            return false;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }
    
    public void startDrag(int startPos){
        isDrag = true;
    }
    
    /**
     * 结束拖动
     */
    public void endDrag(int viewPos){
    	isDrag = false;
    }
    
}
