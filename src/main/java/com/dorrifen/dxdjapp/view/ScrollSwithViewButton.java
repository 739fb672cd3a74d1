/*
 * Draws a coloured track with centred text and a square thumb, and turns a horizontal drag into
 * slide progress. Touch handling keeps offset, the thumb's left edge, within the track. onDraw
 * paints from that value, and each move or release calls invalidate. The listener gets one
 * progress callback per move. On release or cancel it gets one finish callback, and the thumb is
 * reset just before it.
 */
package com.dorrifen.dxdjapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorrifen.dxdjapp.R;

/**
 * 滑动确认按钮：把左侧滑块拖过临界点（宽度的 3/4）后松手即确认，未过临界点松手则滑块回到起点。
 * 按钮文字来自布局属性 slide_text。
 */
public class ScrollSwithViewButton extends View {

    public interface OnSrollSwichListener {
        //滑动中，未过临界点
        void onSrollingLessThanCriticalX();

        //滑动中，已过临界点
        void onSrollingMoreThanCritical();

        //松手时已过临界点，确认成功
        void onSlideFinishSuccess();

        //松手时未过临界点，取消
        void onSlideFinishCancel();
    }

    private OnSrollSwichListener listener;
    private String text;
    /**
     * Thumb's left edge in pixels, kept between 0 and maxOffset while dragging and reset to 0 on
     * release.
     */
    private float offset;
    /**
     * Touch x minus the offset at touch-down, so the thumb moves by the finger's travel instead of
     * jumping to the finger.
     */
    private float downX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScrollSwithViewButton(Context context) {
        this(context, null);
    }

    public ScrollSwithViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollSwithViewButton);
        text = a.getString(R.styleable.ScrollSwithViewButton_slide_text);
        // The attribute array is returned to the system once the text has been read.
        a.recycle();
        // Used when the layout gives no slide_text.
        if (text == null) {
            text = "滑动确认";
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // 18 scaled pixels converted to real pixels, so the text follows the user's font size
        // setting.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSrollSwichListener(OnSrollSwichListener listener) {
        this.listener = listener;
    }

    private float thumbWidth() {
        // The thumb is square, as wide as the view is tall.
        return getHeight();
    }

    private float maxOffset() {
        // Clamped to 0 when the view is narrower than it is tall, so the thumb then cannot move.
        return Math.max(0, getWidth() - thumbWidth());
    }

    private boolean moreThanCritical() {
        // Width 400 and height 80 give a maxOffset of 320 and a critical point of 240. The
        // maxOffset > 0 guard stops a zero-size track from counting as passed, since 0 >= 0 would
        // hold.
        return maxOffset() > 0 && offset >= maxOffset() * 0.75f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so the later move and up events reach this
                // view.
                downX = event.getX() - offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to the track: with downX 10 and x 500 the raw 490 becomes 320 on a
                // 400×80 view, and dragging left of the start gives 0.
                offset = Math.min(maxOffset(), Math.max(0, event.getX() - downX));
                if (listener != null) {
                    if (moreThanCritical()) {
                        listener.onSrollingMoreThanCritical();
                    } else {
                        listener.onSrollingLessThanCriticalX();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Worked out before offset is reset, because moreThanCritical reads offset. A
                // cancel never counts as success.
                boolean success = event.getAction() == MotionEvent.ACTION_UP && moreThanCritical();
                // The thumb goes back to the start even after a successful slide.
                offset = 0;
                invalidate();
                if (listener != null) {
                    if (success) {
                        listener.onSlideFinishSuccess();
                    } else {
                        listener.onSlideFinishCancel();
                    }
                }
                return true;
        }
        // Other actions get the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        // Moving the baseline down by a third of the text size roughly centres the text
        // vertically.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
        paint.setColor(Color.parseColor("#FF6D00"));
        // Drawn last so the thumb covers the text where they overlap.
        canvas.drawRect(offset, 0, offset + thumbWidth(), getHeight(), paint);
    }
}
