/*
 * Popup action that, after the base class dismisses the popup, passes the row's article to the
 * host's onReport.
 */
package unnamed;

import CSProtocol.CSProto;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

public class ReplyPopupReportListener extends ReplyPopupListener {
    public ReplyPopupReportListener(BBSReplyListAdapter adapter, int position) {
        super(adapter, position);
    }

    @Override
    protected void onAction(CSProto.StForumArticle article) {
        BBSReplyListAdapter.getReplyActionListener(adapter).onReport(article);
    }
}
