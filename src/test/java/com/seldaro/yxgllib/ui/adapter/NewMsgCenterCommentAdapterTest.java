/*
 * Lays out a real ListView backed by an empty anonymous NewMsgCenterCommentAdapter. It confirms
 * the adapter still builds comment rows with an avatar and a visible preview picture, while
 * getItem returns null for position 0 and for a negative position.
 */
package com.seldaro.yxgllib.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.seldaro.yxgllib.HostActivity;
import com.seldaro.yxgllib.R;
import com.seldaro.yxgllib.ui.widget.HeadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewMsgCenterCommentAdapterTest {

    @Test
    public void listBuildsCommentRowsAndHasNoFeeds() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ListView list = new ListView(host);
        host.setContentView(list);
        // The anonymous subclass adds nothing and no data is given, so the rows come from the
        // adapter's own defaults.
        NewMsgCenterCommentAdapter adapter = new NewMsgCenterCommentAdapter() {};
        list.setAdapter(adapter);
        // Laying out at a fixed size makes the list ask the adapter for rows, so child views exist
        // to inspect.
        list.layout(0, 0, 480, 4000);

        assertTrue(list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertTrue(row.findViewById(R.id.hvAvatar) instanceof HeadView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_preview_pic).getVisibility());
        assertNull(adapter.getItem(0));
        // Even a negative position returns null rather than throwing.
        assertNull(adapter.getItem(-1));
    }
}
