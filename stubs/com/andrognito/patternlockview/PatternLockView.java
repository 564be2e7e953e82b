// Stand-in for PatternLockView (com.andrognito.patternlockview): a 3x3 grid of dots that the user
// connects by dragging a finger; each dot is taken once, in the order touched. Listeners hear
// onStarted on touch down, onProgress for every dot added and onComplete on touch up (if any dot
// was taken). drawPattern(List) runs the same sequence for a given pattern without touches (not in
// the library: the way tests and code can enter a pattern).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    private static final int DOT_COUNT = 3;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Forgets the current pattern and tells the listeners. */
    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    /** Enters the given pattern as if it had been drawn: onStarted, onProgress per dot, onComplete. */
    public void drawPattern(List<Dot> dots) {
        start();
        for (Dot dot : dots) {
            add(dot);
        }
        complete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                addAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addAt(event.getX(), event.getY());
                complete();
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / (float) DOT_COUNT;
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centre(from.getColumn(), cell), centre(from.getRow(), cell),
                    centre(to.getColumn(), cell), centre(to.getRow(), cell), linePaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean selected = pattern.contains(Dot.of(row, column));
                dotPaint.setColor(selected ? Color.WHITE : Color.LTGRAY);
                canvas.drawCircle(centre(column, cell), centre(row, cell), cell * (selected ? 0.15f : 0.1f), dotPaint);
            }
        }
    }

    private void start() {
        pattern.clear();
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onStarted();
        }
    }

    /** Takes the dot under (x, y), if the point is within a third of a cell of a dot's centre. */
    private void addAt(float x, float y) {
        float cell = Math.min(getWidth(), getHeight()) / (float) DOT_COUNT;
        if (cell <= 0) {
            return;
        }
        int column = (int) (x / cell);
        int row = (int) (y / cell);
        if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT
                || Math.hypot(x - centre(column, cell), y - centre(row, cell)) > cell / 3) {
            return;
        }
        add(Dot.of(row, column));
    }

    private void add(Dot dot) {
        if (pattern.contains(dot)) {
            return;
        }
        pattern.add(dot);
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(new ArrayList<>(pattern));
        }
    }

    private void complete() {
        if (pattern.isEmpty()) {
            return;
        }
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onComplete(new ArrayList<>(pattern));
        }
    }

    private static float centre(int index, float cell) {
        return (index + 0.5f) * cell;
    }

    /** One dot of the grid, by row and column (0-based). */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Dot of(int row, int column) {
            if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) {
                throw new IllegalArgumentException("no dot at " + row + "," + column);
            }
            return new Dot(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * DOT_COUNT + column;
        }
    }
}
