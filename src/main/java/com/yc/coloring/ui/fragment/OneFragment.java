/*
 * Builds the category screen: a horizontal tab strip of types above a ViewPager with one
 * OnePagerFragment per type. loadType fetches the types, fills the tab list and creates one page
 * per type id in the same order, so tab position and page position match. The shared index field
 * ties them together: swiping sets it and redraws the tabs, and tapping a tab sets it and moves
 * the pager.
 */
package com.yc.coloring.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.coloring.R;
import com.yc.coloring.entity.TypeEntity;
import com.yc.coloring.http.response.HttpData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OneFragment extends BaseFragment {

    private RecyclerView rlv;
    private CommonRecyclerAdapter<TypeEntity> adapter;
    /**
     * Backs the tab strip; entry i pairs with page i in fragments.
     */
    private List<TypeEntity> types = new ArrayList<>();
    private List<OnePagerFragment> fragments = new ArrayList<>();
    /**
     * Position of the highlighted tab and current page; convert() compares each row's position
     * with it.
     */
    private int index = 0;
    private ViewPagerFixed pager;
    private FragmentPagerAdapter pagerAdapter;


    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.ll_one_title));
        rlv = findViewById(R.id.rlv_one);
        rlv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new CommonRecyclerAdapter<TypeEntity>(getContext(), types, R.layout.fragment_one_type_item) {

            @Override
            public void convert(RecyclerViewHolder helper, TypeEntity item, int position) {
                TextView tv = helper.getView(R.id.tv_one_type_item_name);
                tv.setText(item.name);
                // The selected tab gets the main colour and medium weight, the others grey and
                // normal weight, so each change to index needs a full notifyDataSetChanged to
                // repaint both the old and new tab.
                if (index == position) {
                    tv.setTextColor(getResources().getColor(R.color.main_color));
                    DataUtils.textMedium(tv, 1f);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color_999999));
                    DataUtils.textMedium(tv, 0f);
                }
            }
        };
        rlv.setAdapter(adapter);
        pager = findViewById(R.id.vp_one);
        // With this behaviour only the visible page reaches onResume, which is when
        // OnePagerFragment loads its data, so pages are fetched only when first shown.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                index = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            if (index == position || index < 0 || index >= fragments.size()) {
                //点击的已是当前分类或当前下标无效时不做处理
                return;
            }
            index = position;
            adapter.notifyDataSetChanged();
            pager.setCurrentItem(index);
        });
        loadType();
    }

    private void loadType() {
        showLoadLayout();
        HttpData.tuseClass(new BaseHttpListener() {
            @Override
            public void success(Object o) {
                types.clear();
                // The listener hands back an untyped Object, so the result is cast to the
                // TypeEntity collection here.
                types.addAll((Collection<? extends TypeEntity>) o);
                adapter.notifyDataSetChanged();
                for (int i = 0; i < types.size(); i++) {
                    OnePagerFragment fragment = new OnePagerFragment();
                    // Passing false defers loading until the page resumes, since its views are not
                    // built yet at this point.
                    fragment.setId(types.get(i).id, false);
                    fragments.add(fragment);
                }
                // Must follow the loop so the pager sees the new count; calling it earlier would
                // show no pages.
                pagerAdapter.notifyDataSetChanged();
                removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                removeLoadLayout();
            }
        });
    }

    @Override
    public void baseClick(View v) {

    }

}
