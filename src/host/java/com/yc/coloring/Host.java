package com.yc.coloring;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.basis.utils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import contentserver.ContentServer;

/**
 * The host's part, and no more: starts the content server stand-in, creates MyApp and
 * MainActivity under Robolectric, lets them run, then for each tab prints the texts on screen
 * and writes a PNG of it to target/screen-N.png. Run: mvn test -Dtest=Host
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(0, new File("stubs/server/content"));
        System.setProperty("basis.server", server.base());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tv_main_one, R.id.tv_main_two, R.id.tv_main_three, R.id.tv_main_me};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            run(2000);
            View screen = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(screen, texts);
            System.out.println("tab " + (i + 1) + ":" + texts);
            File png = new File("target/screen-" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                BitmapUtils.getViewBp(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        }
        server.stop();
    }

    /** Lets the main looper and the app's background work run for about ms milliseconds. */
    private static void run(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
