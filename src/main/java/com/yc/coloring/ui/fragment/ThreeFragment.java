/*
 * Hosts two PhotoAlbumFragment pages in a ViewPager with two text tabs above them. Page 0 lists
 * the image_sz folder (type 2) under the sz tab, and page 1 the image_zy folder (type 1) under the
 * zy tab. Tab taps and page swipes both go through setPosition, which paints the tab for that page
 * in the main colour and the other grey.
 */
package com.yc.coloring.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.coloring.R;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends BaseFragment {

    private TextView sz, zy;
    private ViewPagerFixed pager;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.ll_three_title));
        zy = findViewById(R.id.tv_three_zy);
        sz = findViewById(R.id.tv_three_sz);
        pager = findViewById(R.id.vp_three);

        // Pages are added type 2 then type 1, so the tab mapping in setPosition and baseClick
        // relies on this order.
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        fragment.setType(2);
        fragments.add(fragment);
        fragment = new PhotoAlbumFragment();
        fragment.setType(1);
        fragments.add(fragment);
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(adapter);
        // The limit equals the page count, so both album pages are kept alive while switching
        // between them.
        pager.setOffscreenPageLimit(fragments.size());
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setPosition(i);
            }
        });
        setPosition(0);
        pager.setCurrentItem(0);
    }

    private void setPosition(int i) {
        // Position 0 highlights sz and 1 highlights zy, matching the page order built in initView.
        if (i == 0) {
            zy.setTextColor(getResources().getColor(R.color.color_999999));
            sz.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            zy.setTextColor(getResources().getColor(R.color.main_color));
            sz.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    protected void initData() {
        zy.setOnClickListener(this);
        sz.setOnClickListener(this);
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_three_sz:
                setPosition(0);
                pager.setCurrentItem(0);
                break;
            case R.id.tv_three_zy:
                setPosition(1);
                pager.setCurrentItem(1);
                break;
        }
    }
}
