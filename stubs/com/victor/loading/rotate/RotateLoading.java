// Stand-in for the loading spinner view (not served on the registries this project reaches): an arc that rotates while spinning.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private static final int DEFAULT_SIZE_DP = 48;
    private static final int SWEEP_DEGREES = 270;
    private static final int STEP_DEGREES = 10;
    private static final long FRAME_MILLIS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;
    private boolean spinning;

    public RotateLoading(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only View here, so the color stays white and the width 4 dp, whereas
     * the library reads both from the layout.
     */
    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** Starts spinning. */
    public void a() {
        spinning = true;
        invalidate();
    }

    /** Stops spinning. */
    public void b() {
        spinning = false;
        invalidate();
    }

    /** Whether it spins. */
    public boolean c() {
        return spinning;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spinning) {
            return;
        }
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, SWEEP_DEGREES, false, paint);
        angle = (angle + STEP_DEGREES) % 360;
        postInvalidateDelayed(FRAME_MILLIS);
    }
}
