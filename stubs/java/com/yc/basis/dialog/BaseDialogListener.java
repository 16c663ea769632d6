// Stand-in for the maker's base library (com.yc.basis), not served: a dialog's answer.
package com.yc.basis.dialog;

public interface BaseDialogListener {
    void ok(Object obj);
}
