/*
 * A plain LinearLayout subclass with only the inflation constructor, so row layouts can declare it
 * by class name.
 */
package com.seldaro.yxgllib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A reply row's picture strip. The row layouts give it the slots ivPostFirst, ivPostSecond and
 * ivPostThred.
 */
public class BBSReplyListImages extends LinearLayout {

    public BBSReplyListImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
