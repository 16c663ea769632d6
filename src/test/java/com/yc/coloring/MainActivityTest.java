/*
 * Checks through Robolectric that MainActivity, once fully set up, runs under MyApp, starts on its
 * first tab with OneFragment visible in fl_main, and that clicking the Me tab moves both the tab
 * selection and fragment visibility over to MeFragment.
 */
package com.yc.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.yc.coloring.ui.fragment.MeFragment;
import com.yc.coloring.ui.fragment.OneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnFirstOfFourTabsAndSwitches() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MyApp);
        assertTrue(activity.findViewById(R.id.tv_main_one).isSelected());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        assertTrue(shown instanceof OneFragment);
        assertTrue(shown.isVisible());

        activity.findViewById(R.id.tv_main_me).performClick();
        // The tab click's fragment change is not applied at once, so the main looper is idled
        // before anything is read; without this, shown could still be visible.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.tv_main_me).isSelected());
        assertFalse(activity.findViewById(R.id.tv_main_one).isSelected());
        assertFalse(shown.isVisible());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager must be visible exactly when it is a MeFragment, so
            // this also fails if an old tab stays shown beside the new one.
            assertEquals(fragment instanceof MeFragment, fragment.isVisible());
        }
    }
}
