/*
 * Tests paint-by-number: the Number tab's slot grid, NumberColoringActivity loading a bundled svg
 * named by its "path" extra, fills counted per colour, progress kept across reopening, hit-testing
 * while zoomed, and the confirmation shown on back. open builds the activity and waits until the
 * colour strip has items, because the picture and its colours are not ready as soon as setup
 * returns. Taps given to tap are in picture units of the 300x300 svg described below, while
 * tapScreen takes view coordinates.
 */
package com.yc.coloring;

import static com.yc.coloring.TestHelper.tap;
import static com.yc.coloring.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.coloring.entity.ColorInfo;
import com.yc.coloring.ui.NumberColoringActivity;
import com.yc.coloring.ui.fragment.TwoFragment;
import com.yc.coloring.widget.ColorPaintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberColoringTest {
    // 古风/gufe1.svg: 2x2 squares of 150; colour 1 (#C0392B) top-left and bottom-right, colour 2 the others.

    private ActivityController<NumberColoringActivity> open(String path) {
        // MyApp.context serves as the Intent's context; only the "path" extra is read by these
        // tests.
        Intent intent = new Intent(MyApp.context, NumberColoringActivity.class).putExtra("path", path);
        ActivityController<NumberColoringActivity> controller = Robolectric.buildActivity(NumberColoringActivity.class, intent).setup();
        RecyclerView strip = controller.get().findViewById(R.id.rlv_number_coloring);
        waitFor(() -> strip.getAdapter().getItemCount() > 0);
        return controller;
    }

    @Test
    public void numberTabOpensFreeSlotsAndAsksLoginLater() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_two).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = main.findViewById(R.id.rlv_two);
        // The tab shows five slots that behave differently: position 1 starts nothing, position 2
        // opens gufe2.svg, and position 3 starts nothing but shows a dialog.
        assertEquals(5, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NumberColoringActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("古风/gufe2.svg", started.getStringExtra("path"));
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The Number tab's fragment is the second one in the manager.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof TwoFragment);
    }

    @Test
    public void fillsByNumberKeepsProgressAndFinishes() {
        ActivityController<NumberColoringActivity> controller = open("古风/gufe1.svg");
        NumberColoringActivity activity = controller.get();
        ColorPaintView paint = activity.findViewById(R.id.paintView_number);
        // The same list is read again after the taps, so its finishedCount values reflect the
        // fills made below.
        List<ColorInfo> colors = paint.getColorInfoList();
        assertEquals(2, colors.size());
        assertEquals("#C0392B", colors.get(0).color);
        assertEquals(1, colors.get(0).number);
        assertEquals(2, colors.get(0).totalCount);
        assertEquals("#C0392B", activity.getCurrentColor());

        // (225, 75) is the top-right square, which belongs to colour 2, while (75, 75) and (225,
        // 225) are the two colour-1 squares.
        tap(paint, 225, 75); // colour 2 while colour 1 is chosen: nothing happens
        assertEquals(0, colors.get(1).finishedCount);
        tap(paint, 75, 75);
        tap(paint, 75, 75); // a filled region is not counted twice
        assertEquals(1, colors.get(0).finishedCount);
        tap(paint, 225, 225);
        assertEquals(2, colors.get(0).finishedCount);
        // Once colour 1's finishedCount reaches its totalCount of 2, the current colour moves on
        // to colour 2.
        assertEquals("#F1C40F", activity.getCurrentColor()); // the strip moved on to colour 2
        // Destroying the activity and reopening the same path checks that progress was stored, not
        // just held in memory.
        controller.pause().stop().destroy();

        controller = open("古风/gufe1.svg");
        activity = controller.get();
        paint = activity.findViewById(R.id.paintView_number);
        RecyclerView strip = activity.findViewById(R.id.rlv_number_coloring);
        // Only the unfinished colour stays in the strip, labelled with its number "2".
        assertEquals(1, strip.getAdapter().getItemCount()); // colour 1 is kept as finished
        assertEquals("2", ((TextView) strip.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_number_coloring_item)).getText().toString());
        assertEquals("#F1C40F", activity.getCurrentColor());
        tap(paint, 225, 75);
        // The latest dialog is noted before the final fill so the completion dialog can be shown
        // to be a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(paint, 75, 225);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done != before && done.isShowing());
        assertEquals("恭喜你，图片填色完成啦!", ((TextView) done.findViewById(R.id.tv_dialog_desc)).getText().toString());
    }

    @Test
    public void tapHitsTheRegionUnderTheFingerWhenZoomed() {
        NumberColoringActivity activity = open("古风/gufe1.svg").get();
        ColorPaintView paint = activity.findViewById(R.id.paintView_number);
        // Zoom twice around the view's top-left corner, so each view coordinate doubles.
        paint.scale(2f, 0, 0);
        // zoomed twice around the view's corner, the picture's (75, 75) now lies where (150, 150) was
        float s = Math.min(paint.getWidth() / 300f, paint.getHeight() / 300f);
        float left = (paint.getWidth() - 300 * s) / 2, top = (paint.getHeight() - 300 * s) / 2;
        TestHelper.tapScreen(paint, 2 * (left + 75 * s), 2 * (top + 75 * s));
        assertEquals(1, paint.getColorInfoList().get(0).finishedCount);
    }

    @Test
    public void backAsksBeforeLeaving() {
        NumberColoringActivity activity = open("古风/gufe2.svg").get();
        // Back does not finish the activity at once; it shows a dialog, and only its ok button
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
