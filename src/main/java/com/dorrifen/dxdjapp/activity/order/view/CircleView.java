/*
 * Draws a filled disc with centred text and, while running, a fading ring that grows outward plus
 * a seconds counter. It redraws itself every 100 ms. setLOADING changes the text and restarts the
 * count. stop ends the ring, the counter and the redraw loop.
 */
package com.dorrifen.dxdjapp.activity.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 听单页面的等待动画：向外扩散的圆环，中间显示提示文字和已等待的秒数，stop() 后停止。
 */
public class CircleView extends View {

    private String LOADING = "已等待";
    /**
     * Counting starts when the view is constructed, not when it is shown, until setLOADING resets
     * it.
     */
    private long startTime = SystemClock.uptimeMillis();
    private boolean running = true;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    //设置中间的提示文字，并重新开始计时
    public void setLOADING(String loading) {
        LOADING = loading;
        // Running is not set back to true, so after stop the count restarts but stays hidden.
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    //停止动画
    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // r is half the shorter side, so the solid disc of 0.6r always fits the view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (running) {
            // 扩散的圆环，每 2 秒一轮
            float f = (elapsed % 2000) / 2000f;
            circlePaint.setAlpha((int) (120 * (1 - f)));
            canvas.drawCircle(cx, cy, r * (0.6f + 0.4f * f), circlePaint);
        }
        // Resets the alpha left by the ring so the inner disc is drawn opaque.
        circlePaint.setAlpha(255);
        canvas.drawCircle(cx, cy, r * 0.6f, circlePaint);
        canvas.drawText(LOADING, cx, cy, textPaint);
        if (running) {
            // Integer division, so 2500 ms shows "2秒".
            canvas.drawText(elapsed / 1000 + "秒", cx, cy + textPaint.getTextSize() * 1.3f, textPaint);
            // This delayed redraw drives the animation; once running is false nothing posts again
            // and the view stays static.
            postInvalidateDelayed(100);
        }
    }
}
