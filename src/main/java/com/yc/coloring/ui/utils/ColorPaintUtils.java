/*
 * Drives the color picker around a ColorPaintView: a horizontal list of paired swatches and a 2x2
 * group of four slots, all looked up through the AppCompatDelegate. One slot is selected at a
 * time, tracked by left4Index. Tapping a swatch writes its color into that slot and makes it the
 * view's fill color; tapping a slot selects it and reapplies its own color. Two arrow buttons
 * scroll the list four items back or forward. The layout holding these ids must already be set
 * before construction, since every view is fetched in the constructor.
 */
package com.yc.coloring.ui.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DeviceUtils;
import com.yc.coloring.R;
import com.yc.coloring.entity.ColorPaintEntity;
import com.yc.coloring.widget.ColorPaintView;
import com.yc.coloring.widget.FilletView;

import java.util.ArrayList;
import java.util.List;

public class ColorPaintUtils implements View.OnClickListener {
    private AppCompatDelegate delegate;
    private ColorPaintView colorPaintView;
    private int index;
    private RecyclerView rlv;
    private CommonRecyclerAdapter<ColorPaintEntity> adapter;
    private List<ColorPaintEntity> mData = new ArrayList<>();
    private boolean isTop;
    private FrameLayout left4;
    /**
     * Slot index 0–3 that swatch taps write into; slot 0 starts selected.
     */
    private int left4Index = 0; //默认选中0

    public ColorPaintUtils(AppCompatDelegate delegate, ColorPaintView colorPaintView) {
        this.delegate = delegate;
        this.colorPaintView = colorPaintView;
        findViewById(R.id.iv_color_paint_left).setOnClickListener(this);
        findViewById(R.id.iv_color_paint_right).setOnClickListener(this);
        // initRlv must run before initLeft4, because initLeft4 seeds the four slots from the top
        // colors of the first four entries of mData.
        initRlv();
        initLeft4();
    }

    private void initRlv() {
        rlv = findViewById(R.id.rlv_color_paint_right);
        rlv.setLayoutManager(new LinearLayoutManager(rlv.getContext(), RecyclerView.HORIZONTAL, false));
        // Seventeen top/bottom color pairs; each list row shows both colors, and initLeft4 needs
        // at least four entries to exist.
        mData.add(new ColorPaintEntity(Color.parseColor("#FFF0D4"), Color.parseColor("#E43C78")));
        mData.add(new ColorPaintEntity(Color.parseColor("#8A50FD"), Color.parseColor("#FEA57C")));
        mData.add(new ColorPaintEntity(Color.parseColor("#FC4114"), Color.parseColor("#79A7FD")));
        mData.add(new ColorPaintEntity(Color.parseColor("#F2983B"), Color.parseColor("#94E6FE")));
        mData.add(new ColorPaintEntity(Color.parseColor("#FFE3D8"), Color.parseColor("#E12200")));
        mData.add(new ColorPaintEntity(Color.parseColor("#C3CF17"), Color.parseColor("#FE6D02")));
        mData.add(new ColorPaintEntity(Color.parseColor("#FFCA3E"), Color.parseColor("#FBE302")));
        mData.add(new ColorPaintEntity(Color.parseColor("#FFABCB"), Color.parseColor("#5CC803")));

        mData.add(new ColorPaintEntity(Color.parseColor("#BA2B60"), Color.parseColor("#7FB811")));
        mData.add(new ColorPaintEntity(Color.parseColor("#1B9743"), Color.parseColor("#F59295")));
        mData.add(new ColorPaintEntity(Color.parseColor("#D19242"), Color.parseColor("#BC6657")));
        mData.add(new ColorPaintEntity(Color.parseColor("#C87DB5"), Color.parseColor("#005303")));
        mData.add(new ColorPaintEntity(Color.parseColor("#C87DB5"), Color.parseColor("#884721")));
        mData.add(new ColorPaintEntity(Color.parseColor("#989E9C"), Color.parseColor("#49475C")));
        mData.add(new ColorPaintEntity(Color.parseColor("#014F65"), Color.parseColor("#817626")));
        mData.add(new ColorPaintEntity(Color.parseColor("#D5C75A"), Color.parseColor("#323A23")));
        mData.add(new ColorPaintEntity(Color.parseColor("#0098D2"), Color.parseColor("#99CC66")));
        adapter = new CommonRecyclerAdapter<ColorPaintEntity>(rlv.getContext(), mData, R.layout.activity_color_paint_item) {
            @Override
            public void convert(RecyclerViewHolder holder, final ColorPaintEntity entity, int position) {
                final FilletView filletT = holder.getView(R.id.fillet_paint_item_t);
                final FilletView filletB = holder.getView(R.id.fillet_paint_item_b);
                filletT.setColor(entity.topColor);
                filletB.setColor(entity.bottomColor);

                // A swatch tap replaces the selected slot's color and the fill color, but the
                // selected index itself stays the same.
                filletT.setOnClickListener(v -> {
                    adapter.notifyDataSetChanged();
                    setLeft4Color(entity.topColor);
                });
                filletB.setOnClickListener(v -> {
                    adapter.notifyDataSetChanged();
                    setLeft4Color(entity.bottomColor);
                });

            }
        };
        rlv.setAdapter(adapter);
    }

    private void initLeft4() {
        left4 = findViewById(R.id.fl_color_paint_left4);
        for (int i = 0; i < 4; i++) {
            final FilletView view = new FilletView(left4.getContext());
            // 28dp squares placed in the FrameLayout's corners: slot 0 keeps the default top-start
            // placement, 1 goes top-end, 2 bottom-start and 3 bottom-end.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.dip2px(28), DeviceUtils.dip2px(28));
            if (i == 1) {
                params.gravity = Gravity.END;
            } else if (i == 2) {
                params.gravity = Gravity.BOTTOM;
            } else if (i == 3) {
                params.gravity = Gravity.END | Gravity.BOTTOM;
            }
            view.setColor(mData.get(i).topColor);
            view.setLayoutParams(params);
            // The tag keeps the slot index so the click listener can read it back into left4Index.
            view.setTag(i);
            view.setOnClickListener(v -> {
                // The old slot is deselected before left4Index moves; doing it afterwards would
                // leave the previous slot highlighted.
                clearLeft4();
                left4Index = (int) view.getTag();
                view.setSelect(true);
                setLeft4Color(view.getColor());

            });
            left4.addView(view);

            // This check runs after addView, so getChildAt(left4Index) inside setLeft4Color finds
            // the child. With the default index 0, the initial fill color becomes the first pair's
            // top color.
            if (left4Index == i) {
                view.setSelect(true);
                setLeft4Color(view.getColor());
            }
        }
    }


    private void moveLess() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rlv.getLayoutManager();
        if (layoutManager != null) {
            // Jumps back four positions from the first visible item, clamped at 0. For example,
            // first visible 2 gives -2, so the list scrolls to 0.
            int index = layoutManager.findFirstVisibleItemPosition() - 4;
            if (index < 0)
                index = 0;
            rlv.smoothScrollToPosition(index);
        }
    }

    private void moveAdd() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rlv.getLayoutManager();
        if (layoutManager != null) {
            // Jumps four past the last visible item, clamped to the last index. With 17 items,
            // last visible 14 gives 18, so the list scrolls to 16.
            int index = layoutManager.findLastVisibleItemPosition() + 4;
            if (index >= mData.size())
                index = mData.size() - 1;
            rlv.smoothScrollToPosition(index);
        }
    }

    private void clearLeft4() {
        // Relies on left4Index being 0–3, which holds because it is only set from the tags 0–3.
        FilletView left = (FilletView) left4.getChildAt(left4Index);
        left.setSelect(false);
    }

    /**
     * Recolors the selected slot and sends the same color to ColorPaintView, so getLeft4Color
     * matches the fill color last set here.
     */
    public void setLeft4Color(int color) {
        FilletView left = (FilletView) left4.getChildAt(left4Index);
        left.setColor(color);
        colorPaintView.setFillColor(color);
    }

    public int getLeft4Color() {
        FilletView left = (FilletView) left4.getChildAt(left4Index);
        return left.getColor();
    }

    /**
     * The result type is inferred from the assignment, so an id whose view has another type fails
     * with a ClassCastException at the caller.
     */
    private <T extends View> T findViewById(int id) {
        return delegate.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        // Only the two arrow buttons register this listener, both in the constructor.
        switch (view.getId()) {
            case R.id.iv_color_paint_left:
                moveLess();
                break;
            case R.id.iv_color_paint_right:
                moveAdd();
                break;
        }
    }
}
