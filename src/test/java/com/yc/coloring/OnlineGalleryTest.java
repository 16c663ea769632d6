/*
 * Tests the online gallery against a local ContentServer whose base address goes into the
 * "basis.server" system property before anything requests data, so this test's HTTP calls reach
 * it. The categories feed both the rlv_one tab list and the vp_one pages, each page loading its
 * own pictures. VIP pictures are gated first by login and then by VIP status, free ones open in
 * ColorPaintActivity with the svg kept locally, and server errors and an unreachable server both
 * end in a toast. The @After step clears the property and stops any server that is still running,
 * so one test's server never reaches another.
 */
package com.yc.coloring;

import static com.yc.coloring.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.SPUtils;
import com.yc.coloring.dialog.LoginDialog;
import com.yc.coloring.http.response.HttpData;
import com.yc.coloring.ui.ColorPaintActivity;
import com.yc.coloring.ui.VipActivity;
import com.yc.coloring.widget.ColorPaintView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineGalleryTest {
    private ContentServer server;

    @After
    public void stop() {
        System.clearProperty("basis.server");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The first tab's fragment holds one child fragment per category page, indexed in the order
     * they were added.
     */
    private static GridView page(MainActivity main, int position) {
        Fragment one = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        return one.getChildFragmentManager().getFragments().get(position).getView().findViewById(R.id.gv_one_data);
    }

    @Test
    public void listsCategoriesAndPicturesFromTheServer() throws Exception {
        // The server serves the given content directory, and base() is the address the app and the
        // assertions use.
        server = new ContentServer(0, new File("stubs/server/content"));
        System.setProperty("basis.server", server.base());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabs = main.findViewById(R.id.rlv_one);
        ViewPager pager = main.findViewById(R.id.vp_one);
        // Categories and the first page's pictures both arrive later, so the test waits for two
        // tabs and three pictures together.
        waitFor(() -> tabs.getAdapter().getItemCount() == 2 && page(main, 0).getCount() == 3);
        TextView flowers = tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_one_type_item_name);
        assertEquals("花卉", flowers.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());

        // Clicking a tab moves the pager, and the second page loads its own three pictures.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> page(main, 1).getCount() == 3);
        pager.setCurrentItem(0);
        // The tab row can be rebound after the page change, so the test waits for its holder
        // before checking that it is highlighted in main_color.
        waitFor(() -> tabs.findViewHolderForAdapterPosition(0) != null);
        TextView selected = tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_one_type_item_name);
        assertEquals(main.getResources().getColor(R.color.main_color), selected.getCurrentTextColor());

        GridView grid = page(main, 0);
        // Row 1 is a free picture with no VIP badge, while row 2 shows the badge.
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_one_data_item_vip).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_one_data_item_vip).getVisibility());
        // While logged out, tapping a VIP picture starts nothing and asks for login.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // A token alone makes the user logged in but not a VIP, so the same tap now shows a dialog
        // whose ok button opens VipActivity.
        SPUtils.setToken("token"); // logged in, not VIP
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals("立即开通", ((TextView) vip.findViewById(R.id.tv_dialog_ok)).getText().toString());
        vip.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A free picture opens ColorPaintActivity with an absolute URL on the server as its path.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ColorPaintActivity.class.getName(), open.getComponent().getClassName());
        String svg = open.getStringExtra("path");
        assertTrue(svg.startsWith(server.base()) && svg.endsWith("/hua2.svg"));
        ColorPaintActivity paint = Robolectric.buildActivity(ColorPaintActivity.class, open).setup().get();
        ColorPaintView view = paint.findViewById(R.id.paintView);
        // Two colours appear once the downloaded svg is parsed, and a copy named after the file is
        // kept under the "svg" base path.
        waitFor(() -> view.getColorInfoList().size() == 2);
        assertTrue(new File(File10Util.getBasePath("svg"), "hua2.svg").isFile());
    }

    @Test
    public void serverDownOrErrorShowsTheMessage() throws Exception {
        server = new ContentServer(0, new File("stubs/server/content"));
        System.setProperty("basis.server", server.base());
        // A one-element array lets the anonymous listener hand its result back to the test.
        String[] error = new String[1];
        // For category "9" the server answers with an error; its message goes to error() and is
        // also shown as a toast.
        HttpData.tuseList("9", new BaseHttpListener() {
            @Override
            public void success(Object o) {
                error[0] = "success " + ((List<?>) o).size();
            }

            @Override
            public void error(String msg) {
                error[0] = msg;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals("分类不存在", error[0]);
        assertEquals("分类不存在", ShadowToast.getTextOfLatestToast());

        // Once the server is stopped, MainActivity's category request fails with the network toast
        // and leaves both adapters empty.
        server.stop();
        server = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rlv_one)).getAdapter().getItemCount());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_one)).getAdapter().getCount());
    }
}
