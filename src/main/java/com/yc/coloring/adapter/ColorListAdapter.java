/*
 * Binds the number-colouring palette, where each ColorInfo row shows its swatch, its number and a
 * progress bar of finished over total regions. Row clicks go through setSelected, which redraws
 * every row so that only the chosen one is outlined and passes that ColorInfo to the click
 * listener. updateFillProcess counts a filled region against its colour and calls onFilled once
 * the count reaches the total.
 */
package com.yc.coloring.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.coloring.R;
import com.yc.coloring.entity.ColorInfo;
import com.yc.coloring.entity.RegionInfo;
import com.yc.coloring.widget.FilletView;

import java.util.List;

/**
 * 数字涂色的颜色条：每个颜色的编号、色块与填色进度，选中的颜色带边框。
 */
public class ColorListAdapter extends CommonRecyclerAdapter<ColorInfo> {
    /**
     * -1 leaves every row unoutlined until a colour is chosen.
     */
    private int selected = -1;
    private OnItemClickListener onItemClickListener;
    private OnColorFilledListener onColorFilledListener;

    public interface OnItemClickListener {
        void onClick(ColorInfo colorInfo);
    }

    public interface OnColorFilledListener {
        void onFilled(int position);
    }

    public ColorListAdapter(Context context, List<ColorInfo> list) {
        super(context, list, R.layout.activity_number_coloring_item);
        // Routing row clicks through setSelected makes a tap and a selection made in code behave
        // the same.
        setRecyclerOnIntemClickListener((view, position) -> setSelected(position));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnColorFilledListener(OnColorFilledListener onColorFilledListener) {
        this.onColorFilledListener = onColorFilledListener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ColorInfo item, int position) {
        FilletView color = holder.getView(R.id.fillet_number_coloring_item);
        TextView number = holder.getView(R.id.tv_number_coloring_item);
        ProgressBar progress = holder.getView(R.id.pb_number_coloring_item);
        // item.color must be a string Color.parseColor accepts, such as "#E43C78".
        color.setColor(Color.parseColor(item.color));
        color.setSelect(position == selected);
        number.setText(String.valueOf(item.number));
        progress.setMax(item.totalCount);
        progress.setProgress(item.finishedCount);
    }

    /**
     * 选中第 position 个颜色，并当作一次点击通知出去。
     */
    public void setSelected(int position) {
        // All rows are refreshed because both the old and the new selection change. position must
        // be a valid index into list.
        selected = position;
        notifyDataSetChanged();
        if (onItemClickListener != null) {
            onItemClickListener.onClick(list.get(position));
        }
    }

    /**
     * 把填好的区域计入它的颜色；该颜色填满时通知 onFilled。
     */
    public void updateFillProcess(RegionInfo regionInfo) {
        // The match ignores case and stops at the first colour found, so a region whose colour is
        // not listed changes nothing. Example: totalCount 3 and finishedCount 2 becomes 3, so
        // onFilled fires for that index.
        for (int i = 0; i < list.size(); i++) {
            ColorInfo info = list.get(i);
            if (info.color.equalsIgnoreCase(regionInfo.color)) {
                info.finishedCount++;
                notifyItemChanged(i);
                if (info.finishedCount >= info.totalCount && onColorFilledListener != null) {
                    onColorFilledListener.onFilled(i);
                }
                return;
            }
        }
    }
}
