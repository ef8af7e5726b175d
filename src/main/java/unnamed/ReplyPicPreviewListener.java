/*
 * Subclass that inherits everything, so taps behave exactly as they do in ReplyPicClickListener.
 */
package unnamed;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

import java.util.ArrayList;

/**
 * The same as ReplyPicClickListener, for a slot loaded from the original URL.
 */
public class ReplyPicPreviewListener extends ReplyPicClickListener {
    public ReplyPicPreviewListener(BBSReplyListAdapter adapter, String url, ArrayList urlList) {
        super(adapter, url, urlList);
    }
}
