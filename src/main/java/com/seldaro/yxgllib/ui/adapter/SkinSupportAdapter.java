/*
 * Base for list adapters that gives them applySkin, which paints a row with the skin background
 * colour taken from that row's own resources.
 */
package com.seldaro.yxgllib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.seldaro.yxgllib.R;

/**
 * The adapters' base. The skin is read through each row's own resources, so the context handed
 * in may be null.
 */
public abstract class SkinSupportAdapter extends BaseAdapter {

    public SkinSupportAdapter(Context context) {
    }

    /**
     * Gives the row the skin's background colour.
     */
    public void applySkin(View view) {
        // A null theme makes getColor return the colour as declared in resources, without
        // resolving theme attributes.
        view.setBackgroundColor(view.getResources().getColor(R.color.skin_item_background, null));
    }
}
