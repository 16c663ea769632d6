/*
 * Robolectric tests of the colouring screen on two small svg assets. open starts
 * ColorPaintActivity with a path extra and waits until the view has published its colour list,
 * which happens only at the end of the background load. The tests cover painting and reloading
 * saved progress, the fill, cover, picker and eraser tools, the colour dialog, and clearing with
 * its confirmation. Each tap is followed by a pixel or database check.
 */
package com.yc.coloring;

import static com.yc.coloring.TestHelper.click;
import static com.yc.coloring.TestHelper.pixel;
import static com.yc.coloring.TestHelper.tap;
import static com.yc.coloring.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.coloring.db.AppDatabase;
import com.yc.coloring.ui.ColorPaintActivity;
import com.yc.coloring.utils.Md5Util;
import com.yc.coloring.widget.ColorPaintView;
import com.yc.coloring.widget.FilletView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ColorPaintTest {
    // 古风/gufe1.svg: 2x2 squares of 150 each.
    private static final int PINK = Color.parseColor("#E43C78"), VIOLET = Color.parseColor("#8A50FD");

    private ActivityController<ColorPaintActivity> open(String path) {
        Intent intent = new Intent(MyApp.context, ColorPaintActivity.class).putExtra("path", path);
        ActivityController<ColorPaintActivity> controller = Robolectric.buildActivity(ColorPaintActivity.class, intent).setup();
        ColorPaintView paint = controller.get().findViewById(R.id.paintView);
        // The colour list is empty until parse publishes a new one, so this waits for the whole
        // load, including restored fills.
        waitFor(() -> !paint.getColorInfoList().isEmpty());
        return controller;
    }

    /** Taps the top (0) or bottom (1) colour of the pair at position. */
    private static void pickPair(ColorPaintActivity activity, int position, int half) {
        RecyclerView pairs = activity.findViewById(R.id.rlv_color_paint_right);
        pairs.findViewHolderForAdapterPosition(position).itemView
                .findViewById(half == 0 ? R.id.fillet_paint_item_t : R.id.fillet_paint_item_b).performClick();
    }

    @Test
    public void coloursAPictureAndReopensIt() {
        // The top-left square is at 75,75 and the top-right at 225,75.
        ActivityController<ColorPaintActivity> controller = open("古风/gufe1.svg");
        ColorPaintActivity activity = controller.get();
        ColorPaintView paint = activity.findViewById(R.id.paintView);
        assertEquals(17, ((RecyclerView) activity.findViewById(R.id.rlv_color_paint_right)).getAdapter().getItemCount());
        assertEquals(Color.WHITE, pixel(paint, 75, 75));
        // The bottom colour of the first pair is the pink one the next assert expects.
        pickPair(activity, 0, 1);
        tap(paint, 75, 75);
        assertEquals(PINK, pixel(paint, 75, 75));
        assertEquals(Color.WHITE, pixel(paint, 225, 75));
        // Destroying and reopening shows that the fill came back from the database, not from
        // memory.
        controller.pause().stop().destroy();

        paint = open("古风/gufe1.svg").get().findViewById(R.id.paintView);
        assertEquals(PINK, pixel(paint, 75, 75));
    }

    @Test
    public void toolsFillCoverEraseAndPick() {
        ColorPaintActivity activity = open("古风/gufe1.svg").get();
        ColorPaintView paint = activity.findViewById(R.id.paintView);
        FrameLayout swatches = activity.findViewById(R.id.fl_color_paint_left4);
        assertTrue(activity.findViewById(R.id.tv_color_paint_tianchong).isSelected());
        pickPair(activity, 0, 1);
        tap(paint, 75, 75);
        pickPair(activity, 1, 0);
        tap(paint, 75, 75); // fill leaves a coloured region as it is
        assertEquals(PINK, pixel(paint, 75, 75));

        // Cover paints over a region that is already filled.
        click(activity, R.id.tv_color_paint_fugai);
        assertTrue(activity.findViewById(R.id.tv_color_paint_fugai).isSelected());
        assertFalse(activity.findViewById(R.id.tv_color_paint_tianchong).isSelected());
        tap(paint, 75, 75);
        assertEquals(VIOLET, pixel(paint, 75, 75));

        // With the picker active, tapping the violet square copies violet into the first swatch,
        // replacing the colour picked just before.
        click(activity, R.id.iv_color_paint_xiguan);
        pickPair(activity, 2, 0);
        tap(paint, 75, 75);
        assertEquals(VIOLET, ((FilletView) swatches.getChildAt(0)).getColor());

        // Erasing the only painted square removes its saved row, so the image has no rows left.
        click(activity, R.id.tv_color_paint_xiangpi);
        tap(paint, 75, 75);
        assertEquals(Color.WHITE, pixel(paint, 75, 75));
        assertEquals(0, AppDatabase.getInstance(activity).regionDao().queryByImageId(Md5Util.md5("gufe1.svg")).size());
    }

    @Test
    public void colourDialogPickReachesTheFill() {
        ColorPaintActivity activity = open("古风/gufe1.svg").get();
        ColorPaintView paint = activity.findViewById(R.id.paintView);
        click(activity, R.id.iv_color_paint_tiaoseban);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs queued main-thread tasks before the preview colour is read.
        ShadowLooper.idleMainLooper();
        int picked = ((ColorDrawable) dialog.findViewById(R.id.iv_color_end).getBackground()).getColor();
        assertEquals(0xFF, Color.alpha(picked));
        assertTrue(picked != Color.WHITE);
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        // The bottom-right square is still empty, so the default fill tool accepts it.
        tap(paint, 225, 225);
        assertEquals(picked, pixel(paint, 225, 225));
    }

    @Test
    public void clearConfirmedEmptiesPictureAndKeptProgress() {
        ActivityController<ColorPaintActivity> controller = open("古风/gufe2.svg");
        ColorPaintActivity activity = controller.get();
        ColorPaintView paint = activity.findViewById(R.id.paintView);
        pickPair(activity, 0, 1);
        tap(paint, 150, 50);
        click(activity, R.id.tv_color_paint_qingchu);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(Color.WHITE, pixel(paint, 150, 50));
        assertEquals(0, AppDatabase.getInstance(activity).regionDao().queryByImageId(Md5Util.md5("gufe2.svg")).size());

        // The first back press only shows a confirmation dialog; the activity finishes after OK.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
