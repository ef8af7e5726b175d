/*
 * Base for the popup's action buttons. onClick closes the shared popup window, then hands the
 * article at the stored position to the subclass's onAction.
 */
package unnamed;

import CSProtocol.CSProto;

import android.view.View;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

/**
 * A more popup action: dismisses the popup, then acts on the row's article.
 */
public abstract class ReplyPopupListener implements View.OnClickListener {
    protected final BBSReplyListAdapter adapter;
    private final int position;

    protected ReplyPopupListener(BBSReplyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BBSReplyListAdapter.getPopupWindow(adapter).dismiss();
        // The article is looked up by position at tap time, so it is whatever the adapter holds at
        // that index at that moment.
        onAction(adapter.getArticle(position));
    }

    protected abstract void onAction(CSProto.StForumArticle article);
}
