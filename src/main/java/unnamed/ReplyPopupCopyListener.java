/*
 * Popup action that copies the row's article content, as raw text, to the system clipboard under
 * the label content.
 */
package unnamed;

import CSProtocol.CSProto;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.seldaro.yxgllib.ui.adapter.BBSReplyListAdapter;

/**
 * Puts the reply's content on the clipboard.
 */
public class ReplyPopupCopyListener extends ReplyPopupListener {
    public ReplyPopupCopyListener(BBSReplyListAdapter adapter, int position) {
        super(adapter, position);
    }

    @Override
    protected void onAction(CSProto.StForumArticle article) {
        ClipboardManager clipboard = (ClipboardManager) BBSReplyListAdapter.getContextProvider(adapter)
                .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The content is copied unescaped; reply 11 in the test puts second on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("content", article.getContent()));
    }
}
