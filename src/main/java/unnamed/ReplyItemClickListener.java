/*
 * Click listener for a row's more icon. It keeps the row's view type and position from bind time
 * and passes them, with the tapped view, to the adapter's popup method.
 */
package unnamed;

import android.view.View;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

/**
 * Opens the more popup under the tapped view.
 */
public class ReplyItemClickListener implements View.OnClickListener {
    private final BBSReplyListAdapter adapter;
    private final int viewType;
    private final int position;

    public ReplyItemClickListener(BBSReplyListAdapter adapter, int viewType, int position) {
        this.adapter = adapter;
        this.viewType = viewType;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BBSReplyListAdapter.showMorePopup(adapter, v, viewType, position);
    }
}
