/*
 * ImageView that loads a forum user's avatar URL through the shared image loader, using the
 * library's memory-cached preset.
 */
package com.seldaro.yxgllib.ui.widget;

import CSProtocol.CSProto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ContextProvider;
import unnamed.ImageOptions;

/**
 * A user's avatar.
 */
public class HeadView extends ImageView {

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The load runs asynchronously, and the image loader must already be initialised, as
     * HostActivity does in onCreate.
     */
    public void setUser(CSProto.StForumUser user, ContextProvider provider) {
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), this, ImageOptions.DEFAULT);
    }
}
