/*
 * Shows each ImageInfo's allPath in the row image of fragment_one_data_item, decoded as a
 * PictureDrawable. The constructor prepares one Glide request builder, and convert reuses it for
 * every row.
 */
package com.yc.coloring.adapter;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.coloring.R;
import com.yc.coloring.entity.ImageInfo;
import com.yc.coloring.svg.SvgSoftwareLayerSetter;

import java.util.List;

public class PhotoAlbumAdapter extends CommonAdapter<ImageInfo> {
    private RequestBuilder<PictureDrawable> builder;
    public PhotoAlbumAdapter(Context context, List<ImageInfo> list) {
        super(context, list, R.layout.fragment_one_data_item);
        // Built once per adapter, so every row load shares the PictureDrawable target type and the
        // SvgSoftwareLayerSetter listener.
        builder = Glide.with(context).as(PictureDrawable.class).listener(new SvgSoftwareLayerSetter());
    }

    @Override
    public void convert(ViewHolder viewHolder, ImageInfo item, int i) {
        ImageView ivItem = viewHolder.getView(R.id.iv_one_data_item);
        builder.load(item.allPath).into(ivItem);
    }
}
