/*
 * Tests saving coloured pictures as PNG files, sharing them, and managing them from the works tab
 * (tv_main_three), where tv_three_sz shows number pictures on pager page 0 and tv_three_zy shows
 * free pictures on page 1. Saving needs both storage permissions; it writes under the "image_sz"
 * or "image_zy" base path and names the file after the svg. A saved number picture also starts
 * ShareActivity. The works dialog can reopen the original svg, share, save again or delete the
 * file. The first two tests grant the permissions up front, and the last grants them only through
 * the permission result.
 */
package com.yc.coloring;

import static com.yc.coloring.TestHelper.tap;
import static com.yc.coloring.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.File10Util;
import com.yc.coloring.ui.ColorPaintActivity;
import com.yc.coloring.ui.NumberColoringActivity;
import com.yc.coloring.ui.ShareActivity;
import com.yc.coloring.widget.ColorPaintView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * The two permissions are granted, requested and answered together, which is why the result
     * arrays below each hold two entries.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ContentServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The paint view's id depends on the activity class, and the helper waits until the colour
     * list has items so the picture is loaded before any tap.
     */
    private static <T extends Activity> T open(Class<T> type, String path) {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("path", path)).setup().get();
        ColorPaintView paint = activity.findViewById(type == ColorPaintActivity.class ? R.id.paintView : R.id.paintView_number);
        waitFor(() -> !paint.getColorInfoList().isEmpty());
        return activity;
    }

    /**
     * Each tab click changes fragments only when the looper runs, so it is idled after both the
     * main tab and the sub-tab.
     */
    private static MainActivity worksTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_three).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Reads page N as the pager's Nth child, which assumes both pages are attached in page order.
     */
    private static GridView shownGrid(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.vp_three);
        return pager.getChildAt(page).findViewById(R.id.gv_one_data);
    }

    @Test
    public void savesSharesAndListsANumberPicture() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = worksTab(R.id.tv_three_sz);
        GridView works = shownGrid(main, 0);
        // With no saved works, the grid is empty and the empty-message view is visible.
        assertEquals(0, works.getCount());
        assertEquals(View.VISIBLE, ((View) works.getParent()).findViewById(R.id.tv_one_data_noMessage).getVisibility());

        NumberColoringActivity colouring = open(NumberColoringActivity.class, "古风/gufe3.svg");
        ColorPaintView paint = colouring.findViewById(R.id.paintView_number);
        tap(paint, 50, 50);
        colouring.findViewById(R.id.tv_title_right).performClick();
        File png = new File(File10Util.getBasePath("image_sz"), "gufe3.png");
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        // The fill at (50, 50) paints #1E8449, and the saved PNG matches the view's bitmap
        // exactly, fill included.
        assertEquals(Color.parseColor("#1E8449"), TestHelper.pixel(paint, 50, 50));
        assertTrue(saved.sameAs(BitmapUtils.getViewBp(paint)));
        Intent share = shadowOf(colouring).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(png.getPath(), share.getStringExtra("photo"));
        // Saving records a ShareActivity Intent carrying the PNG's path as "photo" and finishes
        // the colouring screen.
        assertTrue(colouring.isFinishing());

        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        ImageView preview = shareActivity.findViewById(R.id.iv_share_icon);
        // The preview image is set later, so the test waits for its drawable before using the
        // buttons.
        waitFor(() -> preview.getDrawable() != null);
        shareActivity.findViewById(R.id.fl_share_save_fx).performClick();
        // Sharing goes through a chooser started on the application: the recorded Intent wraps the
        // ACTION_SEND Intent in EXTRA_INTENT, and its stream Uri ends with the PNG's name.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("gufe3.png"));
        shareActivity.findViewById(R.id.tv_share_save_xc).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        assertEquals(1, works.getCount()); // the save's event rescanned the works at once
        // Tapping a work opens a dialog whose ok button reopens the original svg path in
        // NumberColoringActivity.
        works.performItemClick(works.getAdapter().getView(0, null, works), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(NumberColoringActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("古风/gufe3.svg", again.getStringExtra("path"));

        works.performItemClick(works.getAdapter().getView(0, null, works), 0, 0);
        Dialog work = ShadowDialog.getLatestDialog();
        // From the work dialog, sharing sends the same Uri that ShareActivity sent, saving shows
        // exactly one toast, and deleting removes the PNG and empties the grid again.
        work.findViewById(R.id.tv_dialog_zf).performClick();
        Intent sendWork = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, sendWork.getParcelableExtra(Intent.EXTRA_STREAM));
        int toasts = ShadowToast.shownToastCount();
        work.findViewById(R.id.tv_dialog_xz).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        work.findViewById(R.id.tv_dialog_sc).performClick();
        assertFalse(png.exists());
        assertEquals(0, works.getCount());
        assertEquals(View.VISIBLE, ((View) works.getParent()).findViewById(R.id.tv_one_data_noMessage).getVisibility());
    }

    @Test
    public void continuesAFreePictureFromItsDownloadedSvg() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        server = new ContentServer(0, new File("stubs/server/content"));
        // The picture is loaded straight from its URL on the server.
        ColorPaintActivity colouring = open(ColorPaintActivity.class, server.base() + "/files/1_%E8%8A%B1%E5%8D%89/hua2.svg");
        ColorPaintView paint = colouring.findViewById(R.id.paintView);
        tap(paint, 150, 50);
        // The filled pixel's colour is kept so it can be compared after reopening from disk.
        int colour = TestHelper.pixel(paint, 150, 50);
        colouring.findViewById(R.id.tv_title_right).performClick();
        // A free picture is saved under "image_zy".
        assertTrue(new File(File10Util.getBasePath("image_zy"), "hua2.png").isFile());

        MainActivity main = worksTab(R.id.tv_three_zy);
        GridView works = shownGrid(main, 1);
        assertEquals(1, works.getCount());
        works.performItemClick(works.getAdapter().getView(0, null, works), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(ColorPaintActivity.class.getName(), again.getComponent().getClassName());
        // Reopening a free work points at the local svg copy rather than at the server URL.
        assertEquals(File10Util.getBasePath("svg") + "/hua2.svg", again.getStringExtra("path"));
        server.stop();
        server = null; // the svg now comes from its local copy
        paint = open(ColorPaintActivity.class, again.getStringExtra("path")).findViewById(R.id.paintView);
        // The reopened picture shows the same colour at (50, 150), so the fill is restored along
        // with the picture.
        assertEquals(colour, TestHelper.pixel(paint, 150, 50));
    }

    @Test
    public void saveWaitsForTheStoragePermission() {
        // No permission is granted in this test, so the save button only requests permissions with
        // code 11010 and writes nothing.
        NumberColoringActivity colouring = open(NumberColoringActivity.class, "古风/gufe4.svg");
        colouring.findViewById(R.id.tv_title_right).performClick();
        File png = new File(File10Util.getBasePath("image_sz"), "gufe4.png");
        assertFalse(png.exists());
        assertEquals(11010, shadowOf(colouring).getLastRequestedPermission().requestCode);

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // A denial leaves the file unwritten and shows the permission toast.
        colouring.onRequestPermissionsResult(11010, STORAGE, denied);
        assertFalse(png.exists());
        assertEquals("请去权限管理开通权限，才能更好的使用此功能", ShadowToast.getTextOfLatestToast());

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Granting through the result callback completes the pending save without a second tap.
        colouring.onRequestPermissionsResult(11010, STORAGE, granted);
        assertTrue(png.exists());
    }
}
