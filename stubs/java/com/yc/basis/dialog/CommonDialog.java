// Stand-in for the maker's base library (com.yc.basis), not served: a title, a text, cancel and
// ok; ok closes the dialog and reports ok.
package com.yc.basis.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.R;

public class CommonDialog extends BaseDialog {
    private TextView title, desc;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.basis_dialog_common);
        title = findViewById(R.id.tv_dialog_title);
        desc = findViewById(R.id.tv_dialog_desc);
        ok = findViewById(R.id.tv_dialog_ok);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> myDismiss());
        ok.setOnClickListener(v -> {
            myDismiss();
            if (baseDialogListener != null) {
                baseDialogListener.ok(null);
            }
        });
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }
}
