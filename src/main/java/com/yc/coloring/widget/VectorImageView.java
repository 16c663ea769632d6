/*
 * Draws content in its own image coordinates, scaled to fit and centred in the view, with a user
 * zoom matrix applied on top. Pinching scales that matrix within 1x to 8x and dragging moves it. A
 * single tap is mapped back through the inverted draw matrix to image coordinates before it
 * reaches OnImageCallbackListener. Subclasses set imageWidth and imageHeight and override
 * drawImage. Touches are refused while imageWidth is not positive, and drawing also waits for a
 * positive height.
 */
package com.yc.coloring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 矢量图画布：图片居中适配视图，双指缩放、单指拖动，点击换算成图片坐标后交给 OnImageCallbackListener。
 */
public class VectorImageView extends View {
    public interface OnImageCommandsListener {
        String getCurrentColor();
    }

    public interface OnImageCallbackListener {
        void onImageClick(float x, float y);
    }

    public interface OnScaleChangeListener {
        void onScaleChange(float scale, float focusX, float focusY);
    }

    /**
     * Protected so subclasses can ask it for the current colour.
     */
    protected OnImageCommandsListener commandsListener;
    private OnImageCallbackListener callbackListener;
    private OnScaleChangeListener scaleChangeListener;
    /** 图片（svg viewBox）的宽高，加载前为 0 */
    protected volatile float imageWidth, imageHeight;
    /**
     * Holds only the user's pan and zoom; the fit-to-view part is rebuilt on each use in
     * getDrawMatrix.
     */
    private final Matrix zoom = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public VectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the later scroll and tap events are
                // delivered.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the current one, so negating it moves
                // the image with the finger.
                zoom.postTranslate(-distanceX, -distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float[] point = {e.getX(), e.getY()};
                Matrix inverse = new Matrix();
                // Inverting the draw matrix turns a view point into image coordinates. With scale
                // 2 and offset (0, 150), a tap at (200, 450) becomes (100, 150).
                getDrawMatrix().invert(inverse);
                inverse.mapPoints(point);
                if (callbackListener != null) {
                    callbackListener.onImageClick(point[0], point[1]);
                }
                return true;
            }
        });
    }

    public void setOnImageCommandsListener(OnImageCommandsListener listener) {
        commandsListener = listener;
    }

    public void setOnImageCallbackListener(OnImageCallbackListener listener) {
        callbackListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    /**
     * 以 (focusX, focusY) 为中心缩放 factor 倍，总倍数限制在 1 到 8 之间。
     */
    public void scale(float factor, float focusX, float focusY) {
        float[] values = new float[9];
        zoom.getValues(values);
        float current = values[Matrix.MSCALE_X];
        factor = Math.max(1f, Math.min(8f, current * factor)) / current;
        zoom.postScale(factor, factor, focusX, focusY);
        invalidate();
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChange(current * factor, focusX, focusY);
        }
    }

    /**
     * Recomputed on each call from the current view and image sizes. A 600x900 view with a 300x300
     * image gives s = 2 and an offset of (0, 150), and the zoom is applied after that.
     */
    private Matrix getDrawMatrix() {
        float s = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        drawMatrix.setScale(s, s);
        drawMatrix.postTranslate((getWidth() - imageWidth * s) / 2, (getHeight() - imageHeight * s) / 2);
        drawMatrix.postConcat(zoom);
        return drawMatrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before a load lets the touch pass to other views.
        if (imageWidth <= 0) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        // save and restore keep this matrix from affecting later drawing.
        canvas.save();
        canvas.concat(getDrawMatrix());
        drawImage(canvas);
        canvas.restore();
    }

    /**
     * 在图片坐标系里画图。
     */
    protected void drawImage(Canvas canvas) {
    }
}
