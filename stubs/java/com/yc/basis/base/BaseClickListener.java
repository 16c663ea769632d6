// Stand-in for the maker's base library (com.yc.basis), not served: a click listener that hands
// every click on to baseClick.
package com.yc.basis.base;

import android.view.View;

public interface BaseClickListener extends View.OnClickListener {
    void baseClick(View v);

    @Override
    default void onClick(View v) {
        baseClick(v);
    }
}
