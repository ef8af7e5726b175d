/*
 * Click listener bound to one reply's poster. Each tap fetches the adapter's MoreActionListener
 * and passes that user; tapping reply 11's avatar in the test hands over user 2.
 */
package unnamed;

import CSProtocol.CSProto;

import android.view.View;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

public class ReplyAvatarClickListener implements View.OnClickListener {
    private final BBSReplyListAdapter adapter;
    private final CSProto.StForumUser user;

    public ReplyAvatarClickListener(BBSReplyListAdapter adapter, CSProto.StForumUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        BBSReplyListAdapter.getMoreActionListener(adapter).onAvatarClick(user);
    }
}
