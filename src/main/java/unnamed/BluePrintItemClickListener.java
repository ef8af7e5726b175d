/*
 * Click listener bound to one blueprint row. Each tap forwards that row's article to the adapter's
 * action listener.
 */
package unnamed;

import CSProtocol.CSProto;

import android.view.View;

import com.seldaro.yxgllib.ui.adapter.BluePrintDetailAdapter;

public class BluePrintItemClickListener implements View.OnClickListener {
    private final BluePrintDetailAdapter adapter;
    private final CSProto.StForumArticle article;

    public BluePrintItemClickListener(BluePrintDetailAdapter adapter, CSProto.StForumArticle article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // The listener is fetched from the adapter on each tap rather than stored, so a listener
        // set after the row was bound is still reached.
        BluePrintDetailAdapter.getActionListener(adapter).onArticleClick(article);
    }
}
