/*
 * Free-coloring screen for an image asset whose path arrives in the "path" extra. It wires a
 * ColorPaintView to dialogs and tool buttons, loads the asset, and on save renders the view to a
 * bitmap and opens ShareActivity with the saved file. Tool clicks go through baseClick to
 * setState, which selects one of four tool views and passes the same number to the view. Colors
 * chosen in the palette dialog or picked from the canvas go to ColorPaintUtils.setLeft4Color.
 * After loading, the color list is scanned; if no block is left unfilled, a sound plays and the
 * completion dialog appears.
 */
package com.yc.coloring.ui;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.MediaPlayerUtils;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;
import com.yc.coloring.R;
import com.yc.coloring.dialog.ColorDialog;
import com.yc.coloring.entity.ColorInfo;
import com.yc.coloring.entity.RegionInfo;
import com.yc.coloring.ui.utils.ColorPaintUtils;
import com.yc.coloring.utils.SaveUtils;
import com.yc.coloring.widget.ColorPaintView;
import com.yc.coloring.widget.VectorImageView;

import java.util.List;

public class ColorPaintActivity extends BasisBaseActivity implements VectorImageView.OnImageCommandsListener {

    /**
     * Asset path from the intent; it is loaded into the view and also handed to the saver.
     */
    private String mImagePath;
    private ImageView tiaoseban, xiguan;
    private ColorDialog colorDialog;

    private ColorPaintView mColorPaintView;
    private TextView qingchu, tianchong, fugai, chunse, jianbian, xiangpi;

    /**
     * Returned to the view through getCurrentColor; this class never reassigns it.
     */
    private String mCurrentColor = "#FFFFFF"; //当前填充的颜色

    private CommonDialog dialog;
    private CommonDialog noDialog;
    private CommonDialog deleteDialog;

    /**
     * Null until onLoadEnd fills it from the view.
     */
    private List<ColorInfo> mColorList; //填色list
    private MediaPlayerUtils playerUtils;

    private ColorPaintUtils paintUtils;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_color_paint);

        playerUtils = new MediaPlayerUtils(R.raw.color_done_02);

        noDialog = new CommonDialog(this);
        noDialog.setDesc("当前作品未完成，是否真的离开？");
        noDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object obj) {
                finish();
            }
        });

        dialog = new CommonDialog(this);
        dialog.setDesc("恭喜你，图片填色完成啦!");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object obj) {
                dialog.myDismiss();
            }
        });

        colorDialog = new ColorDialog(this);
        colorDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object obj) {
                int color = (int) obj;
                // The palette dialog must pass an Integer, because the object is unboxed with a
                // cast.
                paintUtils.setLeft4Color(color);
            }
        });

        deleteDialog = new CommonDialog(this);
        deleteDialog.setTitle("清除提示");
        deleteDialog.setDesc("清除会删除已保存的涂色进度\n确定要清除吗？");
        deleteDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object obj) {
                // Runs only after the user confirms the clear dialog.
                mColorPaintView.reset();
            }
        });

        qingchu = findViewById(R.id.tv_color_paint_qingchu);
        tianchong = findViewById(R.id.tv_color_paint_tianchong);
        fugai = findViewById(R.id.tv_color_paint_fugai);
        chunse = findViewById(R.id.tv_color_paint_chunse);
        jianbian = findViewById(R.id.tv_color_paint_jianbian);
        xiangpi = findViewById(R.id.tv_color_paint_xiangpi);

        tiaoseban = findViewById(R.id.iv_color_paint_tiaoseban);
        xiguan = findViewById(R.id.iv_color_paint_xiguan);

        mColorPaintView = findViewById(R.id.paintView);
        // setState must run after the tool views are found, because it changes their selected
        // flags.
        mColorPaintView.setType(1);
        setState(1);
        mColorPaintView.setOnImageCommandsListener(this);
        // The view is registered as its own image callback listener.
        mColorPaintView.setOnImageCallbackListener(mColorPaintView);

        mColorPaintView.setRegionFillListener(new ColorPaintView.RegionFillListener() {
            @Override
            public void onRegionFilled(RegionInfo regionInfo) {

            }

            @Override
            public void onSuckColor(int color) {
                paintUtils.setLeft4Color(color);
            }
        });


        // Created last. The palette and color-pick listeners above use it only when they fire,
        // which is after initView returns.
        paintUtils = new ColorPaintUtils(getDelegate(), mColorPaintView);


    }

    @Override
    protected void initData() {
        setTitleText("自由涂色");
        mImagePath = getIntent().getStringExtra("path");

        // With no path, the screen shows only its title: no save button and no load.
        if (TextUtils.isEmpty(mImagePath)) {
            return;
        }

        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);

        mColorPaintView.setLoadListener(new ColorPaintView.SvgLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {
                // Moves onto the UI thread before touching the list, the player and the dialog.
                runOnUiThread(() -> {
                    mColorList = mColorPaintView.getColorInfoList();
                    // Starting at 0 scans the whole list. -1 means every non-null block has
                    // totalCount equal to finishedCount; an empty or null list also returns -1, so
                    // it shows the dialog too.
                    int position = getNextFillPosition(mColorList, 0);
                    if (position == -1) {
                        playerUtils.play();
                        dialog.myShow();
                    }
                });
            }
        });
        mColorPaintView.setOnScaleChangeListener((current, focusX, focusY) -> {

        });

        mColorPaintView.loadAsset(mImagePath);

    }


    /**
     * 获取下一个可填充的颜色(从current开始循环，先从current后开始找，若没找到再从0开始找到current)
     *
     * @param colorList 辅助区域数据集合
     * @param current   开始搜索的位置
     * @return -1表示区域填充已完成
     */
    private int getNextFillPosition(List<ColorInfo> colorList, int current) {
        if (colorList == null) {
            return -1;
        }

        // Example with size 5 and current 3: blocks 3 and 4 are checked first, then 0 to 2. With
        // current 0, the second call gets start equal to end, the loop does not run, and it
        // returns -1.
        int size = colorList.size();//一共填色的块数量
        if (size <= 0) {
            return -1;
        }

        //current 到 size
        int position = getFillPosition(colorList, current, size);
        //还未找到,则current之前的区域继续找
        if (position == -1) {
            //0到current
            position = getFillPosition(colorList, 0, current);

        }

        return position;
    }

    /**
     * 获取区域的填充Position
     *
     * @param colorList 辅助区域数据集合
     * @param start     开始位置
     * @param end       结束位置（例如从0开始找到end结束）
     * @return 可填充的下标（即：辅助区域的第i块）
     */
    private int getFillPosition(List<ColorInfo> colorList, int start, int end) {
        if (colorList == null || start < 0 || end < 0 || start > end) {
            return -1;
        }

        int size = colorList.size();
        // end may equal size because it is exclusive; start must be a valid index.
        if (start >= size || end > size) {
            return -1;
        }

        //开始找
        for (int i = start; i < end; i++) {
            ColorInfo info = colorList.get(i);
            // Null entries are skipped, so they count the same as finished blocks.
            if (null == info) {
                continue;
            }

            //找到一个未填充的块
            if (info.totalCount != info.finishedCount) {
                return i;
            }
        }

        //没找到则返回-1
        return -1;
    }

    @Override
    public void onBackPressed() {

        // Back never closes the screen directly; the activity finishes only from the dialog's ok.
        noDialog.myShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mColorPaintView.cleanup();
    }

    /**
     * For values 1 to 4, exactly one of tianchong, fugai, xiangpi and xiguan is selected. Any
     * other value deselects all four but is still passed to the view.
     */
    private void setState(int i) {
        tianchong.setSelected(i == 1);
        fugai.setSelected(i == 2);
        xiangpi.setSelected(i == 3);
        xiguan.setSelected(i == 4);
        mColorPaintView.setState(i);
    }


    @Override
    public void baseClick(View view) {
        final int i = view.getId();
        if (i == R.id.tv_color_paint_qingchu) {
            deleteDialog.myShow();
        } else if (i == R.id.tv_color_paint_tianchong) {
            setState(1);
        } else if (i == R.id.tv_color_paint_fugai) {
            setState(2);
        } else if (i == R.id.tv_color_paint_chunse) {
            // chunse and jianbian only toggle their own selected flag here; nothing is forwarded
            // to the view.
            chunse.setSelected(!chunse.isSelected());
        } else if (i == R.id.iv_color_paint_tiaoseban) {
            colorDialog.myShow();
        } else if (i == R.id.tv_color_paint_jianbian) {
            jianbian.setSelected(!jianbian.isSelected());
        } else if (i == R.id.tv_color_paint_xiangpi) {
            setState(3);
        } else if (i == R.id.iv_color_paint_xiguan) {
            setState(4);
        } else if (i == R.id.tv_title_right) {
            String[] permission = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // Saves right away if the permissions are already held; otherwise the result arrives
            // in onRequestPermissionsResult under the same code, 11010.
            if (PermissionUtils.isPermission(this, permission, 11010)) {
                saveBitmap();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A different request code or a denial both fall through to the toast.
        if (requestCode == 11010 && PermissionUtils.verificationPermission(this, permissions, grantResults)) {
            saveBitmap();
        } else {
            Toaster.toast("请去权限管理开通权限，才能更好的使用此功能");
        }
    }

    private void saveBitmap() {
        // The loading layout is removed on both success and failure.
        showLoadLayout();
        // Captures the view exactly as it is drawn at this moment.
        SaveUtils.saveBitmapZy(BitmapUtils.getViewBp(mColorPaintView), mImagePath, new BaseDownloadCallBack() {
            @Override
            public void success(String photo) {
                Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                intent.putExtra("photo", photo);
                startActivity(intent);
                removeLoadLayout();
                // The editor finishes after ShareActivity starts, so back from sharing does not
                // return here.
                finish();
            }

            @Override
            public void progress(int percent) {

            }

            @Override
            public void failed() {
                removeLoadLayout();
            }
        });
    }


    @Override
    public String getCurrentColor() {
        return mCurrentColor;
    }


}
