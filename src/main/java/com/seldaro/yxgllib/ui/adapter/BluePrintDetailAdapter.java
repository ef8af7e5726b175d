/*
 * Turns a list of forum replies into rows with avatar, name, time, HTML-rendered content and an
 * optional first picture, followed by one pagination footer as the last row. Replies are added
 * through updateArticles, which skips ids already present, or staged with setPendingArticles and
 * appended by showPendingArticles. Row and picture taps build listener objects that reach the
 * action listener and context provider through the static accessors. Callers read and set the
 * footer's state through getFooterState and setFooterState.
 */
package com.seldaro.yxgllib.ui.adapter;

import CSProtocol.CSProto;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldaro.yxgllib.R;
import com.seldaro.yxgllib.ui.widget.HeadView;
import com.seldaro.yxgllib.ui.widget.PaginationListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountManager;
import unnamed.DebugConfig;
import unnamed.BluePrintItemClickListener;
import unnamed.BluePrintPicClickListener;
import unnamed.BluePrintActionListener;
import unnamed.BluePrintViewHolder;
import unnamed.ContextProvider;
import unnamed.TextFormatter;
import unnamed.ImageOptions;

public class BluePrintDetailAdapter extends SkinSupportAdapter {
    /**
     * Replies in display order; getCount adds one row for the footer, so every position except the
     * last maps straight to an index here.
     */
    private List articles;
    private LayoutInflater inflater;
    /**
     * Stays null until something is staged, and showPendingArticles does nothing before then.
     */
    private List pendingArticles = null;
    /**
     * One footer view, created in the constructor and returned for the last row every time.
     */
    private PaginationListItem footerView;
    private BluePrintActionListener actionListener;
    private ContextProvider contextProvider;

    // Accessors used by the listener classes
    public static BluePrintActionListener getActionListener(BluePrintDetailAdapter adapter) {
        return adapter.actionListener;
    }

    public static ContextProvider getContextProvider(BluePrintDetailAdapter adapter) {
        return adapter.contextProvider;
    }

    /**
     * A blank user name falls back to username_tips formatted with the user id. Only the first
     * picture is displayed, but its listener receives the whole picture list.
     */
    private void bindHolder(final BluePrintViewHolder holder, final CSProto.StForumArticle replyArticle) {
		
        if (TextUtils.isEmpty(replyArticle.getPoster().getUserName())) {
            holder.userName.setText(String.format(contextProvider.getResources().getString(R.string.username_tips), replyArticle.getPoster().getUserId()));
        } else {
            holder.userName.setText(replyArticle.getPoster().getUserName());
        }

        if (DebugConfig.isDebug()) {
            String time = TextFormatter.formatTime(contextProvider.getContext(), replyArticle.getCreateTime());
            String reply = " | articleId:" + replyArticle.getArticleId();
            holder.time.setText(time + reply);
        } else {
            holder.time.setText(TextFormatter.formatTime(contextProvider.getContext(), replyArticle.getCreateTime()));
        }

        holder.headView.setUser(replyArticle.getPoster(), contextProvider);
        // The content goes through TextFormatter.formatContent and is then rendered as HTML rather
        // than as plain text.
        String content = TextFormatter.formatContent(contextProvider, replyArticle.getContent());
        holder.content.setText(Html.fromHtml(content));

        List imgList = replyArticle.getPicListList();

        if (imgList.size() <= 0) {
            holder.picImage.setVisibility(View.GONE);
        } else {
            holder.picImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(((CSProto.StArticlePic) imgList.get(0)).getOriginalPic(), holder.picImage, ImageOptions.DEFAULT);

            holder.picImage.setOnClickListener(new BluePrintPicClickListener(this, imgList));

        }
    }
    
    /**
     * Matches on article id alone, so a changed article that keeps its id is treated as already
     * present.
     */
    private boolean containsArticle(CSProto.StForumArticle _article) {
        int id = _article.getArticleId();
        boolean result = false;
        CSProto.StForumArticle article;
        for (Iterator it = articles.iterator(); it.hasNext();) {
        	article = ((CSProto.StForumArticle)it.next());
        	if (article.getArticleId() == id) {
                result = true;
                break;
            }
        }

        return result;
    }

    public BluePrintDetailAdapter(ContextProvider provider, BluePrintActionListener listener) {
        super(provider.getContext());
        actionListener = listener;
        contextProvider = provider;
        inflater = LayoutInflater.from(contextProvider.getContext());
    	articles = new ArrayList();
    	footerView = new PaginationListItem(contextProvider.getContext());
	}

	/**
	 * Returns null for an index at or past the end, which is what getItem yields for the footer
	 * position.
	 */
	public CSProto.StForumArticle getArticle(int index) {
    	return (index >= articles.size()) ? null : (CSProto.StForumArticle)articles.get(index);
    }

    /**
     * Appends the staged list without a duplicate check, then clears it so a second call adds
     * nothing before the redraw.
     */
    public void showPendingArticles() {
    	if (pendingArticles != null) {
    		articles.addAll(pendingArticles);
    		pendingArticles.clear();
    		notifyDataSetChanged();
    	}
    }
    
	/**
	 * Copies the caller's items into the adapter's own list, so later changes to the caller's list
	 * do not affect what is staged.
	 */
	public void setPendingArticles(List _articles) {
		if (null != pendingArticles) {
    		pendingArticles.clear();
    	} else {
    		pendingArticles = new ArrayList();
    	}
		
		pendingArticles.addAll(_articles);
	}

	/**
	 * needRefresh empties the rows first. Each incoming article is then added only if its id is
	 * not present yet, which also drops repeats within the incoming list: ids 5, 5, 6 added to an
	 * empty list give 5, 6. _articles must not be null.
	 */
	public void updateArticles(List _articles, boolean needRefresh) {
        if (needRefresh) {
        	articles.clear();
        }
        
        CSProto.StForumArticle _article;
        for (Iterator it = _articles.iterator(); it.hasNext();) {
        	_article = ((CSProto.StForumArticle)it.next());
        	if (!containsArticle(_article)) {
        		articles.add(_article);
        	}
        }
        
        notifyDataSetChanged();
    }

    public int getFooterState() {
        return footerView.getState();
    }

    public void setFooterState(int state) {
        if (footerView != null) {
            footerView.setState(state);
        }
    }

	@Override
	public int getCount() {
		// The extra row is the footer, so an empty list still shows it.
		return articles.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
        BluePrintViewHolder holder = null;
        // With 10 replies the count is 11, and position 10 is the footer.
        boolean isFooter = position == getCount() - 1;

        // The last row is the pagination footer
        if (isFooter) {
        	view = footerView;
        } else {
	        CSProto.StForumArticle replyArticle = getArticle(position);
	        // A convertView with no holder tag gets a fresh row inflated; otherwise the holder is
	        // taken from the view's tag.
	        if (convertView == null || convertView.getTag() == null) {
	            view = inflater.inflate(R.layout.item_blueprintdetail2d, parent, false);
	            holder = new BluePrintViewHolder();
	            holder.headView = (HeadView)view.findViewById(R.id.hvAvatar);
	            holder.userName = (TextView)view.findViewById(R.id.tvUsername);
	            holder.time = (TextView)view.findViewById(R.id.tvTime);
	            holder.content = (TextView)view.findViewById(R.id.tvContent);
	            holder.picImage = (ImageView)view.findViewById(R.id.plImage);
	            holder.childrenLayout = (LinearLayout)view.findViewById(R.id.llChildren);
	            holder.commentParent = (RelativeLayout)view.findViewById(R.id.commnet_parent);
	            holder.replyLayout = (RelativeLayout)view.findViewById(R.id.plReply);
	        } else {
	            view = convertView;
	            holder = (BluePrintViewHolder)view.getTag();
	        }
	        
	        // The reply area is hidden on the current user's own replies.
	        if (replyArticle.getPoster().getUserId() == AccountManager.getInstance().getCurrentUser().getUserId()) {
	            holder.replyLayout.setVisibility(View.GONE);
            } else {
	            holder.replyLayout.setVisibility(View.VISIBLE);
            }
	        
	        holder.commentParent.setOnClickListener(new BluePrintItemClickListener(this, replyArticle));

            bindHolder(holder, replyArticle);
            applySkin(view);
        }

		return view;
	}
}
