package com.yc.coloring;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yc.basis.utils.BitmapUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waiting for the app's background work, and taps on a 300x300 svg fitted into a view. */
public class TestHelper {
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20); // real time for the app's threads; SystemClock.sleep only moves the fake clock
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Taps the point (x, y) of the picture, as the view shows it unzoomed. */
    public static void tap(View view, float x, float y) {
        float s = Math.min(view.getWidth() / 300f, view.getHeight() / 300f);
        tapScreen(view, (view.getWidth() - 300 * s) / 2 + x * s, (view.getHeight() - 300 * s) / 2 + y * s);
    }

    /** The colour the view shows at the picture's point (x, y). */
    public static int pixel(View view, float x, float y) {
        float s = Math.min(view.getWidth() / 300f, view.getHeight() / 300f);
        return BitmapUtils.getViewBp(view).getPixel((int) ((view.getWidth() - 300 * s) / 2 + x * s), (int) ((view.getHeight() - 300 * s) / 2 + y * s));
    }

    /** Clicks the activity's view id and runs what the click posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tapScreen(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
