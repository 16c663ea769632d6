/*
 * Binds ImageInfo items into rows inflated from fragment_one_data_item. For each row it passes
 * allPath to GlideUtil.filletPhoto for the row image, then shows or hides a second image based on
 * the row position and a mode flag set through setType.
 */
package com.yc.coloring.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.utils.GlideUtil;
import com.yc.coloring.R;
import com.yc.coloring.entity.ImageInfo;

import java.util.List;

public class OneAdapter extends CommonAdapter<ImageInfo> {

    /**
     * Mode flag read by convert. It starts at 1, the only value under which the second image can
     * show, and setType only stores it.
     */
    private int type = 1;

    public OneAdapter(Context context, List<ImageInfo> list) {
        super(context, list, R.layout.fragment_one_data_item);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, ImageInfo item, int position) {
        ImageView ivItem = viewHolder.getView(R.id.iv_one_data_item);
        ImageView ivVip = viewHolder.getView(R.id.iv_one_data_item_vip);
        GlideUtil.filletPhoto(item.allPath, ivItem, 4);
        // With type 1, positions 0 and 1 hide the second image and position 2 onward shows it; any
        // other type hides it on every row.
        if (position >= 2 && type == 1) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
    }
}
