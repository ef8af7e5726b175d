/*
 * Popup action that, after the base class dismisses the popup, passes the row's article to the
 * host's onLike.
 */
package unnamed;

import CSProtocol.CSProto;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

public class ReplyPopupZanListener extends ReplyPopupListener {
    public ReplyPopupZanListener(BBSReplyListAdapter adapter, int position) {
        super(adapter, position);
    }

    @Override
    protected void onAction(CSProto.StForumArticle article) {
        BBSReplyListAdapter.getReplyActionListener(adapter).onLike(article);
    }
}
