/*
 * Shows four tab fragments in one container and switches between them when a bottom tab is
 * clicked. onCreate binds the four tab views, tags each with its position and selects position 0.
 * setPosition hides the current fragment, then shows or adds the new one and marks only the
 * matching tab as selected.
 */
package com.yc.coloring;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.yc.coloring.ui.fragment.MeFragment;
import com.yc.coloring.ui.fragment.OneFragment;
import com.yc.coloring.ui.fragment.ThreeFragment;
import com.yc.coloring.ui.fragment.TwoFragment;

/**
 * 首页：底部四个标签，切换在线图库、数字涂色、我的作品与我的。
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are created once with the activity, so each tab reuses its fragment and that
     * fragment's state across switches. Index i here matches tab i and the tag set in onCreate.
     */
    private final Fragment[] fragments = {new OneFragment(), new TwoFragment(), new ThreeFragment(), new MeFragment()};
    private final TextView[] tabs = new TextView[4];
    /**
     * -1 means nothing is shown yet, so the first setPosition(0) neither returns early nor hides
     * anything.
     */
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] ids = {R.id.tv_main_one, R.id.tv_main_two, R.id.tv_main_three, R.id.tv_main_me};
        for (int i = 0; i < 4; i++) {
            tabs[i] = findViewById(ids[i]);
            // The tag stores the position, which onClick reads back to pick the fragment.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        setPosition(0);
    }

    private void setPosition(int position) {
        if (position == index) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index >= 0) {
            transaction.hide(fragments[index]);
        }
        // A fragment is added only on its first visit and hidden after that, so its views are kept
        // instead of rebuilt.
        if (fragments[position].isAdded()) {
            transaction.show(fragments[position]);
        } else {
            transaction.add(R.id.fl_main, fragments[position]);
        }
        transaction.commit();
        index = position;
        for (int i = 0; i < 4; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        setPosition((int) v.getTag());
    }
}
