/*
 * Click listener for the bonus text beside an adopted reply. It carries no row data and only
 * notifies the adapter's MoreActionListener.
 */
package unnamed;

import android.view.View;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

public class ReplyAdoptedListener implements View.OnClickListener {
    private final BBSReplyListAdapter adapter;

    public ReplyAdoptedListener(BBSReplyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BBSReplyListAdapter.getMoreActionListener(adapter).onAdoptedClick();
    }
}
