// Stand-in for the maker's base library (com.yc.basis), not served: a title-less dialog whose
// subclass builds its content in initView.
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected TextView ok;
    protected BaseDialogListener baseDialogListener;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    protected abstract void initView();

    public void setBaseDialogListener(BaseDialogListener baseDialogListener) {
        this.baseDialogListener = baseDialogListener;
    }

    public void myShow() {
        show();
    }

    public void myDismiss() {
        dismiss();
    }

    public void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
