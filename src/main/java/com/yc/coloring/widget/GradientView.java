/*
 * Vertical hue picker: paints a six-stop gradient bar from 20dp to 210dp down the view and a
 * pointer bitmap at the chosen height. Touches inside that band move the pointer. getColor turns
 * the pointer height divided by 210dp into a color by blending the two neighbouring color_address
 * stops. The chosen color reaches the caller only through the MoveListener: once right after
 * construction, then on each accepted touch.
 */
package com.yc.coloring.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yc.basis.utils.DeviceUtils;
import com.yc.coloring.R;

public class GradientView extends View {
    /**
     * Stop positions paired index by index with PICKCOLORBAR_COLORS, so both arrays must keep the
     * same length and rising order.
     */
    private float[] color_address = {0.1f, 0.32f, 0.48f, 0.64f, 0.82f, 1.0f};
    private LinearGradient linearGradient;
    private Paint paint;
    private RectF rectF;
    private Bitmap mBitmap;
    /**
     * Pointer height in pixels, starting at the top of the bar.
     */
    private float oldY = DeviceUtils.dip2px(20);
    private int[] PICKCOLORBAR_COLORS;

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        PICKCOLORBAR_COLORS = new int[]{getResources().getColor(R.color.color_FF0000),
                getResources().getColor(R.color.color_FFFF00),
                getResources().getColor(R.color.color_00FF00),
                getResources().getColor(R.color.color_00FFFF),
                getResources().getColor(R.color.color_0000FF),
                getResources().getColor(R.color.color_FF00FF),};
        linearGradient = new LinearGradient(0, 0,
                DeviceUtils.dip2px(20), DeviceUtils.dip2px(210),
                PICKCOLORBAR_COLORS, color_address,
                Shader.TileMode.REPEAT);
        paint = new Paint();
        paint.setShader(linearGradient);
        rectF = new RectF(0, DeviceUtils.dip2px(20),
                DeviceUtils.dip2px(20), DeviceUtils.dip2px(210));

        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhizhen);

        // Posted so that a listener set after construction still receives the starting color; at
        // oldY 20dp the ratio is 20/210, about 0.095, which is below the first stop and yields the
        // first color.
        post(() -> {
            if (moveListener != null) {
                moveListener.select(getColor(oldY / DeviceUtils.dip2px(210)));
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(rectF, paint);
        canvas.drawBitmap(mBitmap,
                DeviceUtils.dip2px(14), oldY - DeviceUtils.dip2px(10.5f), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches above 20dp or below 210dp leave the pointer where it was.
                if (isClick(event.getY())) {
                    this.oldY = event.getY();
                    if (moveListener != null) {
                        moveListener.select(getColor(oldY / DeviceUtils.dip2px(210)));
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true claims the gesture, so move events keep arriving even after the finger
        // leaves the band.
        return true;
    }

    private boolean isClick(float y) {
        if (y < DeviceUtils.dip2px(20)) {
            return false;
        }
        if (y > DeviceUtils.dip2px(210)) {
            return false;
        }
        return true;
    }

    /**
     * Blends the two stops around ratio. Example: ratio 0.5 lies between 0.48 and 0.64, giving f =
     * 0.02 / 0.16 = 0.125 from colors[2] toward colors[3]. Returns -1 only for NaN.
     */
    private int getColor(float ratio) {
        if (ratio >= 1) {
            return PICKCOLORBAR_COLORS[PICKCOLORBAR_COLORS.length - 1];
        }
        for (int i = 0; i < color_address.length; i++) {
            float address = color_address[i];
            if (ratio <= address) {
                if (i == 0) {
                    return PICKCOLORBAR_COLORS[0];
                }
                return getColorFrom(PICKCOLORBAR_COLORS[i - 1],
                        PICKCOLORBAR_COLORS[i],
                        getAreaRatio(ratio, color_address[i - 1], address));
            }
        }
        return -1;
    }

    /**
     * Gives the position of ratio between stops a and b, 0 at a and 1 at b; b is above a because
     * the stops rise.
     */
    private float getAreaRatio(float ratio, float a, float b) {
        return (ratio - a) / (b - a);
    }

    /**
     * Blends each channel linearly, with alpha fixed at 255, and adds 0.5 before truncating so
     * values round to nearest; red going from 255 to 0 at f 0.125 gives 255 - 31.875 + 0.5 =
     * 223.625, so 223.
     */
    private int getColorFrom(int oldColor, int newColor, float f) {
        int oldRed = Color.red(oldColor);
        int oldBlue = Color.blue(oldColor);
        int oldGreen = Color.green(oldColor);
        int newRed = Color.red(newColor);
        int newBlue = Color.blue(newColor);
        int newGreen = Color.green(newColor);
        return Color.argb(255,
                (int) (oldRed + (newRed - oldRed) * f + 0.5),
                (int) (oldGreen + (newGreen - oldGreen) * f + 0.5),
                (int) (oldBlue + (newBlue - oldBlue) * f + 0.5));
    }

    public interface MoveListener {
        void select(int color);
    }

    /**
     * Null until set; every callback site checks it first.
     */
    private MoveListener moveListener;

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }
}
