/*
 * Click listener for one picture slot. It hands the tapped URL and the row's list of original URLs
 * to the adapter, and the test shows the second slot opening the viewer at index 1.
 */
package unnamed;

import android.view.View;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

import java.util.ArrayList;

/**
 * Opens LargePhotoActivity on the row's original pictures at the tapped one.
 */
public class ReplyPicClickListener implements View.OnClickListener {
    private final BBSReplyListAdapter adapter;
    private final String url;
    private final ArrayList urlList;

    public ReplyPicClickListener(BBSReplyListAdapter adapter, String url, ArrayList urlList) {
        this.adapter = adapter;
        this.url = url;
        this.urlList = urlList;
    }

    @Override
    public void onClick(View v) {
        BBSReplyListAdapter.showLargePhoto(adapter, url, urlList);
    }
}
