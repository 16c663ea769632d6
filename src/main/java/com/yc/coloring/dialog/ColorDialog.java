/*
 * Lets the user pick a colour in two stages. Dragging on the gradient strip sets a base colour on
 * the photo view and the start swatch, and moving on the photo view reports a final colour to the
 * end swatch. Pressing OK dismisses the dialog and hands that final colour to the dialog listener.
 */
package com.yc.coloring.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.yc.basis.dialog.BaseDialog;
import com.yc.coloring.R;
import com.yc.coloring.widget.GradientView;
import com.yc.coloring.widget.ImageColorView;

public class ColorDialog extends BaseDialog {
  private ImageView start;
  private ImageView end;
  private ImageColorView photo;
  private GradientView gradientView;
  /**
   * Stays 0 until the photo view reports a move, so pressing OK before any move passes 0.
   */
  private int colorEnd;
  public ColorDialog(Context context) {
    super(context);
  }

  @Override
  protected void initView() {
    setContentView(R.layout.dialog_color);
    photo = findViewById(R.id.iv_color_photo);
    start = findViewById(R.id.iv_color_start);
    end = findViewById(R.id.iv_color_end);
    gradientView = findViewById(R.id.gv_color);
    photo.setMoveListener(color -> {
      end.setBackgroundColor(color);
      colorEnd = color;
    });
    gradientView.setMoveListener(color -> {
      photo.setMyBackgroundColor(color);
      start.setBackgroundColor(color);
    });

    findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> {
      myDismiss();
      if (baseDialogListener != null) {
        baseDialogListener.ok(colorEnd);
      }
    });
  }
}
