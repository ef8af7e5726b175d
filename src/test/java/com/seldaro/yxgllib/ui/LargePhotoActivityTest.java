/*
 * Checks that LargePhotoActivity shows the picture at the intent's index rather than the first
 * one.
 */
package com.seldaro.yxgllib.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldaro.yxgllib.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LargePhotoActivityTest {

    @Test
    public void showsThePictureAtTheIndex() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Intent intent = new Intent(host, LargePhotoActivity.class);
        intent.putStringArrayListExtra("PicListId",
                new ArrayList<>(Arrays.asList(host.picture("first", 10, 10), host.picture("second", 20, 30))));
        // The pictures are 10 and 20 pixels wide, so a shown width of 20 proves that index 1 was
        // used.
        intent.putExtra(LargePhotoActivity.EXTRA_INDEX, 1);

        LargePhotoActivity activity = Robolectric.buildActivity(LargePhotoActivity.class, intent).setup().get();
        // The ImageView set by setContentView is the only child of the content frame.
        ViewGroup content = activity.findViewById(android.R.id.content);

        assertEquals(20, HostActivity.shownWidth((ImageView) content.getChildAt(0)));
    }
}
