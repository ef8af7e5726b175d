/*
 * TextView footer whose text follows a numeric state. Construction centres the text and starts it
 * in state 0.
 */
package com.seldaro.yxgllib.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.seldaro.yxgllib.R;

/**
 * A list's footer row. Its states are 0 (more), 1 (loading) and 2 (no more), each shown as its
 * word from pagination_states.
 */
public class PaginationListItem extends TextView {
    private int state;

    public PaginationListItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setState(0);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // The state is used directly as an index into pagination_states, so it must lie within
        // that array. Setting state 1 shows the array's second word.
        setText(getResources().getStringArray(R.array.pagination_states)[state]);
    }
}
