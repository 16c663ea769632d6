/*
 * Shows built-in SVG pictures from two asset folders, 古风 and 其它, as a two-column staggered grid
 * with a tab for each folder. Both folders are read once into listGf and listBd, each with a null
 * inserted at index 1; setPosition copies one list into mData and refreshes the grid. Row 1 always
 * draws a fixed banner image instead of an SVG, and taps on it are ignored. Rows 0 and 2 open
 * freely, and from row 3 on a VIP badge is shown and a tap needs login and then VIP before
 * NumberColoringActivity opens with the item's folder-relative path.
 */
package com.yc.coloring.ui.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.coloring.MyApp;
import com.yc.coloring.R;
import com.yc.coloring.dialog.LoginDialog;
import com.yc.coloring.entity.ImageInfo;
import com.yc.coloring.svg.SvgSoftwareLayerSetter;
import com.yc.coloring.ui.NumberColoringActivity;
import com.yc.coloring.ui.VipActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends BaseFragment {

    private RecyclerView rlv;
    private TextView gf, bd;
    private CommonRecyclerAdapter<ImageInfo> adapter;
    /**
     * One shared Glide request set up to decode pictures as PictureDrawable, with an error image,
     * a placeholder and no animation; each row calls load on it.
     */
    private RequestBuilder<PictureDrawable> builder;
    /**
     * Shown grid rows; always a copy of listGf or listBd, so its index 1 is the null banner slot.
     */
    private List<ImageInfo> mData = new ArrayList<>();
    private List<ImageInfo> listGf = new ArrayList<>();
    private List<ImageInfo> listBd = new ArrayList<>();
    /**
     * Tab currently shown, 0 for 古风 and 1 for 其它; baseClick uses it to skip reloading the same
     * tab.
     */
    private int index;
    private CommonDialog dialog;

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initView() {

        dialog = new CommonDialog(getActivity());
        dialog.setOk("立即开通");
        dialog.setDesc("非VIP用户不能使用该资源哦，快去开通会员获取更多资源吧!");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object beanT) {
                Intent intent = new Intent(MyApp.context, VipActivity.class);
                startActivity(intent);
            }
        });

        StatusBarUtil.setStatusBarHeight(findViewById(R.id.ll_two_title));

        RequestOptions options = RequestOptions.errorOf(R.drawable.error_img)
                .placeholder(R.drawable.zwt)
                .dontAnimate();
        builder = Glide.with(getContext())
                .as(PictureDrawable.class)
                .apply(options)
                .listener(new SvgSoftwareLayerSetter());
        gf = findViewById(R.id.tv_two_gf);
        bd = findViewById(R.id.tv_two_bd);
        gf.setOnClickListener(this);
        bd.setOnClickListener(this);
        loadDataGf();
        loadDataBd();

        rlv = findViewById(R.id.rlv_two);
        rlv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CommonRecyclerAdapter<ImageInfo>(getContext(), mData, R.layout.fragment_one_data_item) {

            @Override
            public void convert(RecyclerViewHolder helper, ImageInfo item, int position) {
                ImageView iv = helper.getView(R.id.iv_one_data_item);
                ImageView vip = helper.getView(R.id.iv_one_data_item_vip);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv.getLayoutParams();
                // Row 1 holds the null placeholder, so it must not read item; it gets a shorter
                // 110dp banner while other rows are 165dp, which gives the staggered grid its
                // uneven look.
                if (position == 1) {
                    layoutParams.height = DeviceUtils.dip2px(110);
                    iv.setImageResource(R.drawable.shuxue_banner);
                } else {
                    layoutParams.height = DeviceUtils.dip2px(165);
                    builder.load(item.allPath).into(iv);
                }
                // The badge starts at row 3, the same point at which the click handler requires
                // login and VIP.
                if (position >= 3) {
                    vip.setVisibility(View.VISIBLE);
                } else {
                    vip.setVisibility(View.GONE);
                }
                // The layout params are changed in place and set back, since rows are recycled and
                // each bind must reset height and margin.
                layoutParams.bottomMargin = DeviceUtils.dip2px(15);
                iv.setLayoutParams(layoutParams);
            }

        };
        rlv.setAdapter(adapter);
    }

    private void loadDataBd() {
        AssetManager am = getContext().getAssets();
        try {
            String[] names = am.list("其它");
            if (null == names) return;
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    // Each entry keeps a URI Glide loads from assets and a folder-relative path
                    // like "其它/x.svg" that is passed on to the colouring screen.
                    listBd.add(new ImageInfo("file:///android_asset/其它/" + name, "其它/" + name));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Inserts the banner slot at index 1, shifting the second picture to index 2.
        listBd.add(1, null);
    }

    private void loadDataGf() {
        AssetManager am = getContext().getAssets();
        try {
            String[] names = am.list("古风");
            if (null == names) return;
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    listGf.add(new ImageInfo("file:///android_asset/古风/" + name, "古风/" + name));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Same banner slot as in listBd, so both tabs share one row layout.
        listGf.add(1, null);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // The banner row has no item, so taps on it are ignored before any item is read.
            if (position == 1) return;
            // 前三项免费，其余需要登录且为会员
            if (!SPUtils.isLogin() && position >= 3) {
                new LoginDialog(getActivity()).myShow();
                return;
            }
            if (!SPUtils.isVip() && position >= 3) {
                dialog.myShow();
                return;
            }
            Intent intent = new Intent(getContext(), NumberColoringActivity.class);
            intent.putExtra("path", mData.get(position).path);
            startActivity(intent);
        });
        // Shows the 古风 tab first; this needs the adapter and both tab views, which initView
        // creates.
        setPosition(0);
    }

    private void setPosition(int position) {
        // mData is refilled from the chosen list instead of pointing at it, because the adapter
        // was built around this one list object.
        mData.clear();
        if (position == 0) {
            index = 0;
            gf.setTextColor(getResources().getColor(R.color.main_color));
            bd.setTextColor(getResources().getColor(R.color.color_999999));
            mData.addAll(listGf);
        } else {
            index = 1;
            gf.setTextColor(getResources().getColor(R.color.color_999999));
            bd.setTextColor(getResources().getColor(R.color.main_color));
            mData.addAll(listBd);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_two_gf:
                if (index != 0) {
                    setPosition(0);
                }
                break;
            case R.id.tv_two_bd:
                if (index != 1) {
                    setPosition(1);
                }
                break;
        }
    }
}
