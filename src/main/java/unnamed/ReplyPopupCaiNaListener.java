/*
 * Popup action that, after the base class dismisses the popup, passes the row's article to the
 * host's onAdopt.
 */
package unnamed;

import CSProtocol.CSProto;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

public class ReplyPopupCaiNaListener extends ReplyPopupListener {
    public ReplyPopupCaiNaListener(BBSReplyListAdapter adapter, int position) {
        super(adapter, position);
    }

    @Override
    protected void onAction(CSProto.StForumArticle article) {
        BBSReplyListAdapter.getReplyActionListener(adapter).onAdopt(article);
    }
}
