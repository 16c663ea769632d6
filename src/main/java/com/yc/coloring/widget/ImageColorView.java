/*
 * Color picker over an image: shows the color_mc bitmap and draws a marker bitmap at a point the
 * user drags. Each touch clamps the marker position, redraws, and reports through MoveListener the
 * pixel under the marker. getMyColor reads that pixel from a snapshot of the whole view cached in
 * myBitmap. setMyBackgroundColor changes the background, drops the cache and reports again, so the
 * next read takes a fresh snapshot.
 */
package com.yc.coloring.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.coloring.R;

public class ImageColorView extends AppCompatImageView {
    private Paint paint;
    private Bitmap mBitmap;
    /**
     * Marker's top-left corner in pixels; the sampled point is 5dp to the right of it and 5dp
     * below it.
     */
    private float oldX;
    private float oldY;

    public ImageColorView(Context context) {
        this(context, null);
    }

    public ImageColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_mc));
        mBitmap = getBitmapFromVectorDrawable(getContext(), R.drawable.bk_ffffff_10dp);
        paint = new Paint();
        // Starts the sample point 190dp across, on the top edge.
        oldX = DeviceUtils.dip2px(185);
        oldY = -DeviceUtils.dip2px(5);
    }

    /**
     * Renders a drawable resource, vector ones included, into a new ARGB_8888 bitmap at its
     * intrinsic size; a drawable without a positive intrinsic width and height makes createBitmap
     * throw.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, drawableId);
        // Before API 21 the drawable is wrapped with DrawableCompat and mutated, so drawing it
        // doesn't alter state shared with other uses of the same resource.
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, oldX, oldY, paint);
    }

    private Bitmap myBitmap;

    public void setMyBackgroundColor(int color) {
        setBackgroundColor(color);
        myBitmap = null;
        // Posted so the report runs after this call returns rather than inside it.
        post(() -> {
            if (moveListener != null) {
                moveListener.select(getMyColor());
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Clamps the marker so that the sample point, 5dp inside it, stays between 0 and
                // the view's width and height.
                if (event.getX() < -DeviceUtils.dip2px(5)) {
                    oldX = -DeviceUtils.dip2px(5);
                } else if (event.getX() > getWidth() - DeviceUtils.dip2px(5)) {
                    oldX = getWidth() - DeviceUtils.dip2px(5);
                } else {
                    this.oldX = event.getX();
                }
                if (event.getY() < -DeviceUtils.dip2px(5)) {
                    oldY = -DeviceUtils.dip2px(5);
                } else if (event.getY() > getHeight() - DeviceUtils.dip2px(5)) {
                    oldY = getHeight() - DeviceUtils.dip2px(5);
                } else {
                    this.oldY = event.getY();
                }
                invalidate();
                if (moveListener != null) {
                    moveListener.select(getMyColor());
                }
                break;
        }
        return true;
    }

    public int getMyColor() {
        if (myBitmap == null) {
            myBitmap = BitmapUtils.getViewBp(this);
        }
        // Shifts back to the sample point and clamps it into the snapshot: an x at or past the
        // snapshot width becomes its last column, so a marker dragged to the right limit still
        // reads a valid pixel.
        int x = (int) (oldX + DeviceUtils.dip2px(5));
        if (x < 0) {
            x = 0;
        } else if (x >= myBitmap.getWidth()) {
            x = myBitmap.getWidth() - 1;
        }
        int y = (int) (oldY + DeviceUtils.dip2px(5));
        if (y < 0) {
            y = 0;
        } else if (y >= myBitmap.getHeight()) {
            y = myBitmap.getHeight() - 1;
        }
        return myBitmap.getPixel(x, y);
    }

    public interface MoveListener {
        void select(int color);
    }

    private MoveListener moveListener;

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }
}
