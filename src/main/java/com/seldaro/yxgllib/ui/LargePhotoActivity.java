/*
 * Full-screen picture viewer. It reads a list of URLs and an index from the starting intent, and
 * the image loader draws that entry into a bare ImageView that fills the screen.
 */
package com.seldaro.yxgllib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.ImageOptions;

/**
 * Shows one picture of the "PicListId" list, the one at EXTRA_INDEX.
 */
public class LargePhotoActivity extends Activity {
    public static final String EXTRA_INDEX = "index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);

        ArrayList<String> picList = getIntent().getStringArrayListExtra("PicListId");
        // A missing index falls back to 0. The list must hold an entry at that index: two URLs and
        // index 1 show the second.
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        ImageLoader.getInstance().displayImage(picList.get(index), imageView, ImageOptions.DEFAULT);
    }
}
