package com.draledor.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.draledor.home.callback.DragAdapterInterface;
import com.draledor.home.callback.DragCallback;

/**
 * Full-height grid whose items can be dragged to a new place: startDrag(position) (from a long
 * click) lifts the item, which then follows the finger; passing over another item moves it there
 * through the adapter's DragAdapterInterface.reOrder. The DragCallback hears start and end, so a
 * scrolling parent can stop intercepting meanwhile. The release of a drag is not a click.
 */
public class DragGridView extends MyGridView {

    private DragAdapterInterface dragAdapter;
    private DragCallback dragCallback;

    /** position of the lifted item, or INVALID_POSITION when no drag is on */
    private int dragPosition = AdapterView.INVALID_POSITION;
    private Bitmap dragBitmap;
    private final Paint dragPaint = new Paint();
    private int touchX, touchY;
    /** where in the lifted item the finger holds it */
    private int offsetX, offsetY;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        dragAdapter = adapter instanceof DragAdapterInterface ? (DragAdapterInterface) adapter : null;
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * Lifts the item at position; it follows the finger from the last touch point.
     */
    public void startDrag(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null || child.getWidth() == 0 || child.getHeight() == 0) {
            return;
        }
        dragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(dragBitmap));
        dragPaint.setAlpha(200);
        offsetX = touchX - child.getLeft();
        offsetY = touchY - child.getTop();
        dragPosition = position;
        child.setVisibility(View.INVISIBLE);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
        invalidate();
    }

    /**
     * A plain click on position: drops any drag still on, so the grid is at rest.
     */
    public void clicked(int position) {
        if (dragPosition != AdapterView.INVALID_POSITION) {
            stopDrag();
        }
    }

    private void stopDrag() {
        int position = dragPosition;
        dragPosition = AdapterView.INVALID_POSITION;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        showChildren();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (dragCallback != null) {
            dragCallback.endDrag(position);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int to = pointToPosition(touchX, touchY);
                if (to != AdapterView.INVALID_POSITION && to != dragPosition && dragAdapter != null) {
                    dragAdapter.reOrder(dragPosition, to);
                    dragPosition = to;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the pending long press and tap of the list without performing them.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                stopDrag();
                break;
        }
        return true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Rows are rebound after a reorder: keep only the lifted item's place empty.
        showChildren();
    }

    private void showChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean lifted = getFirstVisiblePosition() + i == dragPosition;
            getChildAt(i).setVisibility(lifted ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, dragPaint);
        }
    }
}
