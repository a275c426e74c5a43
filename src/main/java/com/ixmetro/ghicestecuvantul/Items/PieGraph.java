package com.ixmetro.ghicestecuvantul.Items;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A pie chart: each slice takes its share of the sum of the values, clockwise from the top. A
 * tap reports the index of the slice under it, which is drawn in its selected colour while
 * pressed.
 */
public class PieGraph extends View {
    public interface OnSliceClickedListener {
        void onClick(int index);
    }

    private final ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnSliceClickedListener listener;
    private int pressed = -1;

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(PieSlice slice) {
        slices.add(slice);
        invalidate();
    }

    public void removeSlices() {
        slices.clear();
        invalidate();
    }

    public void setOnSliceClickedListener(OnSliceClickedListener listener) {
        this.listener = listener;
    }

    private float total() {
        float sum = 0;
        for (PieSlice s : slices) sum += s.getValue();
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float total = total(), start = -90;
        if (total <= 0) return;
        for (int i = 0; i < slices.size(); i++) {
            PieSlice s = slices.get(i);
            float sweep = 360 * s.getValue() / total;
            paint.setColor(i == pressed && s.getSelectedColor() != 0 ? s.getSelectedColor() : s.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    /**
     * The index of the slice under (x, y), or -1 outside the circle.
     */
    int sliceAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float total = total();
        if (dx * dx + dy * dy > radius * radius || total <= 0) return -1;
        // Clockwise degrees from the top, as the slices are drawn.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
        float end = 0;
        for (int i = 0; i < slices.size(); i++) {
            end += 360 * slices.get(i).getValue() / total;
            if (angle < end) return i;
        }
        return slices.size() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = sliceAt(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (pressed != -1 && listener != null) listener.onClick(pressed);
                // falls through: the pressed colour ends with the tap
            case MotionEvent.ACTION_CANCEL:
                pressed = -1;
                invalidate();
        }
        return true;
    }
}
