/*
 * Serves comment-message rows: it always reports ten rows and inflates each one from the comment
 * layout without filling it with feed data. getView logs each call and hands off to
 * buildCommentView, which reuses a tagged recycled view or inflates a new one and looks up its
 * child views into a holder. getFeed reads the feeds list with a range check, and getItem goes
 * through it.
 */
package com.seldaro.yxgllib.ui.adapter;

import CSProtocol.CSProto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.yxgllib.R;
import com.seldaro.yxgllib.ui.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentViewHolder;
import unnamed.Logger;

public class NewMsgCenterCommentAdapter extends SkinSupportAdapter
{
	/**
	 * No method of this class adds to this list, so getFeed and getItem return null for every
	 * position.
	 */
	private List feeds = new ArrayList();
	private LayoutInflater inflater;

	 /**
	  * The feed and position arguments are not read. The inflater is taken from the parent's
	  * context each time a new row is inflated.
	  */
	 private View buildCommentView(CSProto.FeedStruct feed, int position, View convertView, ViewGroup parent)
	 {
		 CommentViewHolder holder;
		 if ((convertView != null) && (convertView.getTag() != null))
		 {
			 holder = (CommentViewHolder)convertView.getTag();
		 }
		 else
		 {
			 holder = new CommentViewHolder();
			 this.inflater = LayoutInflater.from(parent.getContext());
			 convertView = this.inflater.inflate(R.layout.item_msg_comment, parent, false);
			 holder.avatar = ((HeadView)convertView.findViewById(R.id.hvAvatar));
			 holder.author = ((TextView)convertView.findViewById(R.id.author));
			 holder.actionType = ((TextView)convertView.findViewById(R.id.action_type));
			 holder.replyTo = ((TextView)convertView.findViewById(R.id.reply_to));
			 holder.articleType = ((TextView)convertView.findViewById(R.id.article_type));
			 holder.articleAuthor = ((TextView)convertView.findViewById(R.id.article_author));
			 holder.commonFocus = ((TextView)convertView.findViewById(R.id.common_focus));
			 holder.time = ((TextView)convertView.findViewById(R.id.time));
			 holder.previewPic = ((ImageView)convertView.findViewById(R.id.msg_preview_pic));
		 }
		 return convertView;
	 }

	 /**
	  * Returns the feed at the position, or null when it is out of range: with 3 feeds, positions
	  * 0 to 2 return a feed, while 3 and -1 return null.
	  */
	 public CSProto.FeedStruct getFeed(int position)
	 {
		 if ((position >= 0) && (position < this.feeds.size()))
			 return (CSProto.FeedStruct)this.feeds.get(position);
		 return null;
	 }

	 @Override
	 public int getCount()
	 {
		  // The count is fixed at ten rows, however many feeds the list holds.
		  return 10;
	 }

	 @Override
	 public Object getItem(int position)
	 {
		  return getFeed(position);
	 }

	 @Override
	 public long getItemId(int position)
	 {
		  return 0L;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent)
	 {
		 Logger.log("devtag", "getView");
		 // Always builds the row without binding a feed.
		 return buildCommentView(null, 1, convertView, parent);
	 }
	
	 /**
	  * Being protected, it can only be called by subclasses or from the same package, and it
	  * passes a null context to SkinSupportAdapter.
	  */
	 protected NewMsgCenterCommentAdapter()
	 {
		 super(null);
	 }

}
