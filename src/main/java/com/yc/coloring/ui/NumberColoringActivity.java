/*
 * Runs number coloring for the SVG whose path comes in the "path" extra. After the paint view
 * loads, the palette list is rebuilt with only the colors that still have unfilled regions. Each
 * filled region goes to the adapter, and when a color is done the selection moves to the next
 * unfinished one. When none remain, a sound plays and a completion dialog appears. The chosen
 * color is kept in mCurrentColor, which the paint view reads back through getCurrentColor. Saving
 * renders the view to a bitmap and hands the saved path to ShareActivity.
 */
package com.yc.coloring.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.MediaPlayerUtils;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;
import com.yc.coloring.R;
import com.yc.coloring.adapter.ColorListAdapter;
import com.yc.coloring.entity.ColorInfo;
import com.yc.coloring.entity.RegionInfo;
import com.yc.coloring.utils.SaveUtils;
import com.yc.coloring.widget.ColorPaintView;
import com.yc.coloring.widget.VectorImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：数字涂色
 */
public class NumberColoringActivity extends BasisBaseActivity implements VectorImageView.OnImageCommandsListener {
    private ColorPaintView paintView;
    private RecyclerView rlv;
    private ColorListAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called; replacing the reference would leave the adapter showing the old list.
     */
    private List<ColorInfo> mData = new ArrayList<>();
    /**
     * Stays white until a palette item is clicked; the paint view reads it through
     * getCurrentColor.
     */
    private String mImagePath, mCurrentColor = "#FFFFFF";
    private CommonDialog dialog, noDialog;
    private MediaPlayerUtils playerUtils;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_number_coloring);
        playerUtils = new MediaPlayerUtils(R.raw.color_done_02);
        noDialog = new CommonDialog(this);
        noDialog.setDesc("当前作品未完成，是否真的离开？");
        // Only the ok button closes the screen, and back presses reach it only through this
        // dialog.
        noDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                finish();
            }
        });
        dialog = new CommonDialog(this);
        dialog.setDesc("恭喜你，图片填色完成啦!");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                dialog.myDismiss();
            }
        });
        paintView = findViewById(R.id.paintView_number);
        paintView.setType(2);
        rlv = findViewById(R.id.rlv_number_coloring);
        // The strip scrolls horizontally, which is why smoothToPosition scrolls by a child's left
        // edge on the x axis only.
        rlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        adapter = new ColorListAdapter(this,mData);
        rlv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ColorListAdapter.OnItemClickListener() {
            @Override
            public void onClick(ColorInfo colorInfo) {
                if(colorInfo == null){
                    return;
                }
                mCurrentColor = colorInfo.color;
                // Hands that color's regions to the paint view, along with making it the current
                // color.
                paintView.displayPreFillRegions(colorInfo.regions);
            }
        });
        adapter.setOnColorFilledListener(new ColorListAdapter.OnColorFilledListener() {
            @Override
            public void onFilled(int position) {
                // The search starts at the color that just finished and wraps to the front, so
                // earlier unfinished colors are still found.
                int next = getNextFillPosition(mData,position);
                if (next == -1) {
                    playerUtils.play();
                    dialog.myShow();
                } else {
                    adapter.setSelected(next);
                    smoothToPosition(rlv, next);
                }
            }
        });
        paintView.setOnImageCommandsListener(this);
        paintView.setOnImageCallbackListener(paintView);
        paintView.setRegionFillListener(new ColorPaintView.RegionFillListener() {
            @Override
            public void onRegionFilled(RegionInfo regionInfo) {
                if(regionInfo == null){
                    return;
                }
                // Each filled region updates the palette's progress counts, and those counts are
                // what getNextFillPosition checks.
                adapter.updateFillProcess(regionInfo);
            }

            @Override
            public void onSuckColor(int color) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly, even when the picture is done.
        noDialog.myShow();
    }

    @Override
    protected void initData() {
        setTitleText("数字涂色");
        mImagePath = getIntent().getStringExtra("path");
        // With no path, no save button appears, no load listener is set and nothing loads, so the
        // palette stays empty.
        if(TextUtils.isEmpty(mImagePath)){
            return;
        }
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        //加载SVG图形
        paintView.setLoadListener(new ColorPaintView.SvgLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd() {
                // Posted to the UI thread so that the shared list and the adapter change there,
                // whatever thread ends the load.
                runOnUiThread(()->{
                    mData.clear();
                    mData.addAll(paintView.getColorInfoList());
                    for (int i=0;i<mData.size();i++){
                        if(mData.get(i).finishedCount == mData.get(i).totalCount){
                            // Completed colors are dropped. Decrementing i rechecks the item that
                            // shifts into the same slot. For [done, done, open], i=0 removes
                            // twice, and "open" ends up at 0 and is kept.
                            mData.remove(i);
                            i = i-1;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Every remaining entry is unfinished, so this gives 0 for a non-empty list.
                    // An empty list gives -1, which shows completion straight away for an already
                    // finished picture.
                    int next = getNextFillPosition(mData,0);
                    if (next == -1) {
                        playerUtils.play();
                        dialog.myShow();
                    } else {
                        adapter.setSelected(next);
                        smoothToPosition(rlv, next);
                    }
                });
            }
        });
        paintView.setOnScaleChangeListener((scale, focusX, focusY)-> {
        });
        paintView.loadAsset(mImagePath);
    }

    /**
     * 寻找下一个
     *
     * @param start //开始位置
     */
    private int getNextFillPosition(List<ColorInfo> mData,int start) {
        // Searches [start, size) and then wraps to [0, start). Example: size 5, start 3, items 3
        // and 4 finished, item 1 open: the first pass gives -1 and the second returns 1. Null or
        // empty data gives -1.
        if (mData == null) {
            return -1;
        }
        int size = mData.size();
        if (size <= 0){
            return -1;
        }
        int position = getFillPosition(mData,start, size);
        if (position == -1) {
            return getFillPosition(mData,0, start);
        }
        return position;
    }

    private int getFillPosition(List<ColorInfo> mData,int start, int end) {
        // Returns the first index in [start, end) whose finishedCount differs from totalCount,
        // skipping null entries. Negative bounds, start > end, start >= size or end > size give
        // -1, as does an empty range.
        if (mData == null || start < 0 || end < 0) {
            return -1;
        }
        if (start > end) {
            return -1;
        }
        int size = mData.size();
        if (start >= size || end > size) {
            return -1;
        }
        for (int i = start; i < end; i++) {
            ColorInfo colorInfo = mData.get(i);
            if (colorInfo == null) {
                continue;
            }
            if (colorInfo.totalCount != colorInfo.finishedCount) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 滑动到指定位置
     */
    private void smoothToPosition(RecyclerView rlv, int position) {
        if(position < 0){
            return;
        }
        // Adapter positions of the first and last attached children, which bound the part of the
        // list that is on screen.
        int firstItem = rlv.getChildLayoutPosition(rlv.getChildAt(0));
        int lastItem = rlv.getChildLayoutPosition(rlv.getChildAt(rlv.getChildCount() - 1));
        // Targets off screen on either side are scrolled into view by the RecyclerView itself.
        if (position < firstItem) {
            rlv.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // A visible target is found by its offset from the first child. Example: firstItem 4,
            // position 6 gives child 2; if its left is 300 px, the list scrolls 300 px so that
            // item lands at the start.
            int childIndex = position - firstItem;
            if(childIndex < 0 || childIndex >= rlv.getChildCount()){
                return;
            }
            int movePosition = rlv.getChildAt(childIndex).getLeft();
            rlv.smoothScrollBy(movePosition, 0);
        } else {
            rlv.smoothScrollToPosition(position);
        }
    }

    @Override
    public void baseClick(View view) {
        // The save only happens here if the check passes. Otherwise the outcome arrives in
        // onRequestPermissionsResult under the same request code 11010.
        if (view.getId() == R.id.tv_title_right) {
            //保存图片
            if (PermissionUtils.isPermission(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 11010)) {
                saveBitmap();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or a denial, falls through to the toast.
        if (requestCode == 11010 && PermissionUtils.verificationPermission(this, permissions, grantResults)) {
            saveBitmap();
        } else {
            Toaster.toast("请去权限管理开通权限，才能更好的使用此功能");
        }
    }

    /**
     * 保存图片
     */
    private void saveBitmap() {
        // The loading layout stays up until the callback. Success opens ShareActivity with the
        // saved path under "photo" and closes this screen; failure only removes the loading
        // layout.
        showLoadLayout();
        SaveUtils.saveBitmapSz(BitmapUtils.getViewBp(paintView), mImagePath, new BaseDownloadCallBack() {
            @Override
            public void progress(int i) {

            }

            @Override
            public void success(String photoPath) {
                Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                intent.putExtra("photo", photoPath);
                startActivity(intent);
                removeLoadLayout();
                finish();
            }

            @Override
            public void failed() {
                removeLoadLayout();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after the base onDestroy, on the view created in initView.
        paintView.cleanup();
    }

    @Override
    public String getCurrentColor() {
        return mCurrentColor;
    }
}
