/*
 * Lists the pictures saved under one local folder as a grid and lets the user delete one through a
 * dialog. The type field picks the folder and how each file name is mapped to the path shown with
 * it. The list is rescanned when it is empty on resume and whenever a CloseEvent with the
 * add_photo flag arrives over EventBus; the subscription is opened in initView and closed in
 * onDestroyView. A tap stores the position in index for the dialog's confirm handler, which
 * removes that item, deletes its file and updates the empty-state text.
 */
package com.yc.coloring.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.utils.File10Util;
import com.yc.coloring.R;
import com.yc.coloring.adapter.OneAdapter;
import com.yc.coloring.dialog.GoOnColoringDialog;
import com.yc.coloring.entity.ImageInfo;
import com.yc.coloring.event.CloseEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoAlbumFragment extends BaseFragment {

    private GridView gv;
    private OneAdapter adapter;
    private List<ImageInfo> mData = new ArrayList<>();

    //保存数据的类型
    private int type;// 1-image_zy目录  2-image_sz目录

    /**
     * Position last tapped; read by the dialog's confirm handler to know which item and file to
     * delete.
     */
    private int index;
    private GoOnColoringDialog dialog;

    private TextView noMsg;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_one_data;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        dialog = new GoOnColoringDialog(getActivity());
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object beanT) {
                // Removing from mData first keeps the list and grid in step; the file is then
                // deleted using the removed item's full path.
                ImageInfo info = mData.remove(index);
                File file = new File(info.allPath);
                file.delete();
                adapter.notifyDataSetChanged();
                if (mData.size() == 0) {
                    noMsg.setVisibility(View.VISIBLE);
                } else {
                    noMsg.setVisibility(View.GONE);
                }
            }
        });

        noMsg = findViewById(R.id.tv_one_data_noMessage);
        gv = findViewById(R.id.gv_one_data);
        adapter = new OneAdapter(getContext(), mData);
        // Type 2 is passed to OneAdapter for this grid of saved files.
        adapter.setType(2);
        gv.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mData.size() == 0) {
            loadData();
        }
    }

    private void loadData() {
        // Clearing first means a rescan after add_photo replaces the list rather than adding to
        // it.
        mData.clear();
        File file;
        if (type == 1) {
            file = new File(File10Util.getBasePath("image_zy"));
        } else {
            file = new File(File10Util.getBasePath("image_sz"));
        }
        File[] files = file.listFiles();
        // Each file becomes one item holding its absolute path plus a name mapped by type.
        for (int i = 0; i < files.length; i++) {
            if (type == 1) {
                mData.add(new ImageInfo(files[i].getAbsolutePath(), getName(files[i].getName())));
            } else {
                mData.add(new ImageInfo(files[i].getAbsolutePath(), getName2(files[i].getName())));
            }
        }
        adapter.notifyDataSetChanged();
        if (mData.size() == 0) {
            noMsg.setVisibility(View.VISIBLE);
        } else {
            noMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Cuts the extension, adds ".svg" and sorts by name: "gufe3.png" becomes "古风/gufe3.svg" and
     * "cat.png" becomes "其它/cat.svg". These match the folder-relative form TwoFragment uses for
     * its asset paths.
     */
    private String getName2(String name) {
        name = name.substring(0, name.indexOf("."));
        name = name + ".svg";
        if (name.contains("gufe")) {
            return "古风/" + name;
        }
        return "其它/" + name;
    }

    /**
     * Turns a file name into a full path under the "svg" base folder: "cat.png" gives base +
     * "/cat.svg", and a name with no dot, "cat", gives the same result.
     */
    private String getName(String name) {
        if (name.indexOf(".") != -1) {
            name = name.substring(0, name.indexOf("."));
        }
        return File10Util.getBasePath("svg") + "/" + name + ".svg";
    }

    @Override
    protected void initData() {
        gv.setOnItemClickListener((parent, view, position, id) -> {
            index = position;
            // Hands the item's path, full path and folder type to the dialog, which shows the
            // choice to continue or delete.
            dialog.setPath(mData.get(position).path, mData.get(position).allPath, type);
        });
    }


    @Override
    public void baseClick(View v) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        // Only the add_photo flag triggers a rescan; other CloseEvent flags are ignored.
        if (CloseEvent.add_photo.equals(event.flag)) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
