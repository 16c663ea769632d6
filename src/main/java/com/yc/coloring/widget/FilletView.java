/*
 * Draws a color swatch: a filled rounded rectangle inset 2dp from each edge and, when marked
 * selected, a 2dp main-color outline around the full bounds. setColor and setSelect store state
 * and call invalidate, and onDraw reads that state on the next pass. getColor returns whichever
 * color was set last, starting from the main color.
 */
package com.yc.coloring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yc.basis.utils.DeviceUtils;
import com.yc.coloring.R;

public class FilletView extends View {
    public FilletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FilletView(Context context) {
        this(context, null);
    }

    public FilletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private RectF rectF;
    private RectF all;
    private Paint paint;
    private Paint select;
    /**
     * Serves as both the inset and the corner radius of both rectangles.
     */
    private int dp2 = DeviceUtils.dip2px(2);
    private boolean isSelect = false;
    private int color;

    private void init() {
        color = getResources().getColor(R.color.main_color);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        select = new Paint();
        select.setAntiAlias(true);
        select.setStyle(Paint.Style.STROKE);
        select.setStrokeWidth(DeviceUtils.dip2px(2));
        select.setColor(getResources().getColor(R.color.main_color));
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setSelect(boolean select) {
        isSelect = select;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangles are built on the first draw, once the size is known, and kept afterwards;
        // a 100 by 60 px view with dp2 of 4 px gets a fill from 4,4 to 96,56.
        if (rectF == null) {
            rectF = new RectF(dp2, dp2, getWidth() - dp2, getHeight() - dp2);
            all = new RectF(0, 0, getWidth(), getHeight());
        }
        canvas.drawRoundRect(rectF, dp2, dp2, paint);
        if (isSelect) {
            canvas.drawRoundRect(all, dp2, dp2, select);
        }
    }
}
