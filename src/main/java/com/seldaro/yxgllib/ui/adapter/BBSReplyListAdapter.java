/*
 * Turns a list of forum articles into list-view rows. After a refresh with a topic, the topic is
 * row 0 and each later article is a reply shown as a numbered floor. Rows whose poster matches the
 * topic's poster use a right-hand layout and the rest a left-hand one; one binding routine fills
 * both with avatar, name, floor label, text, time, up to three pictures and the adopt and bonus
 * marks. A single shared popup, opened from a row's more icon, offers adopt, reply, copy, like and
 * report; its listener objects reach back into the adapter through the static accessors. Articles
 * arrive through updateArticles or are staged with setPendingArticles and shown by
 * showPendingArticles, and loaded thumbnails are collected so recycleBitmaps can free them.
 */
package com.seldaro.yxgllib.ui.adapter;

import CSProtocol.CSProto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldaro.yxgllib.R;
import com.seldaro.yxgllib.ui.LargePhotoActivity;
import com.seldaro.yxgllib.ui.widget.BBSReplyListImages;
import com.seldaro.yxgllib.ui.widget.HeadView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountManager;
import unnamed.DebugConfig;
import unnamed.ReplyAvatarClickListener;
import unnamed.ReplyPicClickListener;
import unnamed.ReplyPicPreviewListener;
import unnamed.ReplyAdoptedListener;
import unnamed.ReplyEggClickListener;
import unnamed.ReplyItemClickListener;
import unnamed.ReplyPopupCaiNaListener;
import unnamed.ReplyPopupReplyListener;
import unnamed.ReplyPopupCopyListener;
import unnamed.ReplyPopupZanListener;
import unnamed.ReplyPopupReportListener;
import unnamed.ReplyActionListener;
import unnamed.MoreActionListener;
import unnamed.ReplyViewHolder;
import unnamed.ContextProvider;
import unnamed.TextFormatter;
import unnamed.ImageOptions;

public class BBSReplyListAdapter extends SkinSupportAdapter {
	/**
	 * Only updateArticles sets this, during a refresh with a non-null topic, and updateSolved
	 * replaces it; it drives the layout choice, adopt visibility, bonus display and the topic
	 * split lines.
	 */
	private CSProto.StForumArticle topicArticle;
    private ContextProvider contextProvider;
	private LayoutInflater inflater;
    /**
     * Each getView call replaces one of these with a freshly built holder, so they only ever point
     * at the most recent row of each layout.
     */
    private ReplyViewHolder leftHolder = null;
    private ReplyViewHolder rightHolder = null;
    private ReplyActionListener replyActionListener;
    private MoreActionListener moreActionListener;
    private PopupWindow popupWindow;
    
    /**
     * Sizes measured during the last showMorePopup call; only the two widths feed the horizontal
     * offset.
     */
    private int popupWidth = -1;
    private int popupHeight = -1;
    private int anchorWidth = -1;
    private int anchorHeight = -1;
	
	/**
	 * Thumbnail bitmaps loaded while binding, kept so recycleBitmaps can free them; this list is
	 * only emptied there.
	 */
	private List bitmaps = new ArrayList();
	/**
	 * Rows in display order; getArticle indexes it directly, so a position outside its range
	 * throws.
	 */
	private List articles = new ArrayList();
	/**
	 * A staged page that showPendingArticles appends without a refresh.
	 */
	private List pendingArticles = new ArrayList();
	
	/**
	 * The provider supplies the context for inflation, resources, strings and activity launches,
	 * and is read at once, so it cannot be null.
	 */
	public BBSReplyListAdapter(ContextProvider provider) {
		super(provider.getContext());
		this.contextProvider = provider;
		inflater = LayoutInflater.from(this.contextProvider.getContext());
	}

    // Accessors used by the listener classes
    public static ReplyActionListener getReplyActionListener(BBSReplyListAdapter adapter) {
        return adapter.replyActionListener;
    }

    public static ContextProvider getContextProvider(BBSReplyListAdapter adapter) {
        return adapter.contextProvider;
    }

    public static MoreActionListener getMoreActionListener(BBSReplyListAdapter adapter) {
        return adapter.moreActionListener;
    }

    public static PopupWindow getPopupWindow(BBSReplyListAdapter adapter) {
        return adapter.popupWindow;
    }

    public static void showMorePopup(BBSReplyListAdapter adapter, View anchor, int viewType, int position) {
        adapter.showMorePopup(anchor, viewType, position);
    }

    public static void showLargePhoto(BBSReplyListAdapter adapter, String url, ArrayList list) {
        adapter.showLargePhoto(url, list);
    }

    /**
     * The popup is created once and reused; if it is already showing it is dismissed first so the
     * same window can be re-anchored to the new row.
     */
    private void showMorePopup(View anchor, int viewType, final int position) {
        if (popupWindow == null) {
            View contentView = inflater.inflate(R.layout.bbs_replylist_more, null);
            popupWindow = new PopupWindow(
                    contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) contextProvider.getResources().getDimension(R.dimen.reply_list_pop_height));
            // The empty bitmap drawable gives the window a non-null background, which
            // outside-touch dismissal relies on.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View tvCaina = popupWindow.getContentView().findViewById(R.id.tvCaiNa);
        View tvReply = popupWindow.getContentView().findViewById(R.id.tvReply);
        View tvCopy = popupWindow.getContentView().findViewById(R.id.tvCopy);
        TextView tvZan = (TextView) popupWindow.getContentView().findViewById(R.id.tvZan);
        // The like label is padded with two spaces on each side and reset on every show.
        String zanNum = "  " + contextProvider.getString(R.string.bbs_reply_pop_zan) + "  ";
        tvZan.setText(zanNum);
        View tvJuBao = popupWindow.getContentView().findViewById(R.id.tvJuBao);


        final CSProto.StForumArticle item = getArticle(position);
        // On the user's own reply, adopt, reply and like are hidden, leaving copy and report;
        // adopt visibility is decided again just below, so this branch only settles reply and
        // like.
        if (item.getPoster().getUserId() == AccountManager.getInstance().getCurrentUser().getUserId()) {
            tvCaina.setVisibility(View.GONE);
            tvReply.setVisibility(View.GONE);
            tvZan.setVisibility(View.GONE);
        } else {
            tvCaina.setVisibility(View.VISIBLE);
            tvReply.setVisibility(View.VISIBLE);
            tvZan.setVisibility(View.VISIBLE);
        }

        // Only the topic poster may adopt a reply from someone else, and only while unsolved; with
        // no topic there is no one to adopt for
        if (topicArticle != null && topicArticle.getSolvedId() <= 0 && topicArticle.getPoster().getUserId() == AccountManager.getInstance().getCurrentUser().getUserId() &&
                item.getPoster().getUserId() != AccountManager.getInstance().getCurrentUser().getUserId()) {
            tvCaina.setVisibility(View.VISIBLE);
        } else  {
            tvCaina.setVisibility(View.GONE);

        }

        // Listeners are rebuilt on each show so they carry this row's position rather than one
        // from an earlier use of the shared popup.
        tvCaina.setOnClickListener(new ReplyPopupCaiNaListener(this, position));
        tvReply.setOnClickListener(new ReplyPopupReplyListener(this, position));
        tvCopy.setOnClickListener(new ReplyPopupCopyListener(this, position));
        tvZan.setOnClickListener(new ReplyPopupZanListener(this, position));
        tvJuBao.setOnClickListener(new ReplyPopupReportListener(this, position));

        // Both views are measured with unspecified specs to get their natural sizes, since the
        // popup content has not been laid out yet.
        anchor.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        anchorWidth = anchor.getMeasuredWidth();
        anchorHeight = anchor.getMeasuredHeight();

        popupWindow.getContentView().measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWidth = popupWindow.getContentView().getMeasuredWidth();
        popupHeight = popupWindow.getContentView().getMeasuredHeight();

        // Centres the popup under the anchor: with a 300 px popup and a 60 px anchor, xoff = -150
        // + 30 = -120, so the popup's midpoint lines up with the anchor's midpoint.
        int xoff = -popupWidth / 2 + anchorWidth / 2;
        popupWindow.showAsDropDown(anchor, xoff, 0);
    }

	/**
	 * Fills one row from an article. adoptedIcon exists only in the left layout and the split
	 * views only in the right one, so those fields are null-checked before use.
	 */
	private void bindItem(ReplyViewHolder holder, int viewType, CSProto.StForumArticle item, int position) {
		final CSProto.StForumUser user = item.getPoster();
		
        if (user != null) {
		    holder.headView.setUser(user, contextProvider);
            holder.headView.setOnClickListener(new ReplyAvatarClickListener(this, user));

            holder.floorUserText.setText(TextFormatter.formatUserName(contextProvider.getContext(), user, false));

            if (holder.adoptedIcon != null) {
                // A row gets the adopted mark when its article id equals the topic's positive
                // solvedId; a positive bonus also shows a clickable "+N" label, so a bonus of 50
                // gives "+50".
                if (topicArticle != null && topicArticle.getSolvedId() > 0 &&
                        topicArticle.getSolvedId() == item.getArticleId()) {
                    if (topicArticle.getBonusCoinNum() > 0) {
                        holder.adoptedIcon.setVisibility(View.VISIBLE);
                        holder.adoptedIcon.setImageResource(R.drawable.icon_been_adopted);
                        holder.jingText.setVisibility(View.VISIBLE);
                        String jing = "+" + String.valueOf(topicArticle.getBonusCoinNum());
                        holder.jingText.setText(jing);
                        holder.jingText.setOnClickListener(new ReplyAdoptedListener(this));
                    } else {
                        holder.adoptedIcon.setVisibility(View.VISIBLE);
                        holder.adoptedIcon.setImageResource(R.drawable.icon_been_adopted);
                        holder.jingText.setVisibility(View.GONE);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so unadopted rows keep
                    // the same layout width.
                    holder.adoptedIcon.setVisibility(View.INVISIBLE);
                    holder.jingText.setVisibility(View.GONE);
                }
            }

        }

		// Position 0 is the topic floor: its floor label is empty outside debug builds and it
		// shows the topic's bonus. Later rows format their position into bbs_lou, so row 3 passes
		// 3.
		if (position == 0) {       
            if (DebugConfig.isDebug()) {
                String reply = "articleId: " + item.getArticleId();
                holder.floorNumText.setText(reply);
            } else {
                holder.floorNumText.setText("");
            }

            if (topicArticle != null && topicArticle.getBonusCoinNum() > 0) {
                holder.jingIcon.setVisibility(View.VISIBLE);
                holder.jingRightText.setVisibility(View.VISIBLE);
                holder.jingRightText.setText(String.format(contextProvider.getString(R.string.wanba_egg_jing_get), topicArticle.getBonusCoinNum()));
                holder.jingRightText.setOnClickListener(new ReplyEggClickListener(this));
            } else {
                if (holder.jingIcon != null) {
                    holder.jingIcon.setVisibility(View.GONE);
                }

                if (holder.jingRightText != null) {
                    holder.jingRightText.setVisibility(View.GONE);
                }
            }
		} else {
            if (DebugConfig.isDebug()) {
                String id = " | articleId:" + item.getArticleId();
                String lou = String.format(contextProvider.getString(R.string.bbs_lou), position);
                holder.floorNumText.setText(lou + id);
            } else {
                holder.floorNumText.setText(String.format(contextProvider.getString(R.string.bbs_lou), position));
            }
		}
		
		holder.contentText.setText(item.getContent());
		String replyTime = TextFormatter.formatTime(contextProvider.getContext(), item.getCreateTime(), false);
		holder.timeText.setText(replyTime);
		
		// Original URLs are collected in picture order and urlList is handed to each slot's
		// listener as the loop runs; pictures past the third still add their URL but get no slot.
		List picList = item.getPicListList();
		Bitmap bmp = null;
		String pathUrl = "";
		String thumbUrl = "";
        ArrayList urlList = new ArrayList();

        final ImageView imgFirst = (ImageView) holder.picsView.findViewById(R.id.ivPostFirst);
        final ImageView imgSecond = (ImageView) holder.picsView.findViewById(R.id.ivPostSecond);
        final ImageView imgThred = (ImageView) holder.picsView.findViewById(R.id.ivPostThred);

        // Slots the loop never reaches stay hidden, so a reply with one picture shows only the
        // first.
        imgFirst.setVisibility(View.GONE);
        imgSecond.setVisibility(View.GONE);
        imgThred.setVisibility(View.GONE);

		if (picList != null) {
			for (int index = 0; index < picList.size(); index++) {
				thumbUrl = ((CSProto.StArticlePic)picList.get(index)).getThumbPic();
                pathUrl = ((CSProto.StArticlePic)picList.get(index)).getOriginalPic();
                urlList.add(pathUrl);

                // Without a thumbnail, ImageLoader loads the original URL into the slot; with one,
                // the thumbnail goes through TextFormatter.loadBitmap and the result is recorded
                // in bitmaps for recycleBitmaps.
                if (TextUtils.isEmpty(thumbUrl)) {
                    if (index == 0) {
                        setPicWithUrl(imgFirst, pathUrl, urlList);
                    } else if (index == 1) {
                        setPicWithUrl(imgSecond, pathUrl, urlList);
                    } if (index == 2) {
                        setPicWithUrl(imgThred, pathUrl, urlList);
                    }
                } else {
                    bmp = TextFormatter.loadBitmap(thumbUrl);
                    bitmaps.add(bmp);

                    if (index == 0) {
                        setPicWithBitmap(imgFirst, bmp, pathUrl, urlList);
                    } else if (index == 1) {
                        setPicWithBitmap(imgSecond, bmp, pathUrl, urlList);
                    } if (index == 2) {
                        setPicWithBitmap(imgThred, bmp, pathUrl, urlList);
                    }
                }
            }
		} else {
			holder.picsView.setVisibility(View.GONE);
        }

        holder.moreIcon.setOnClickListener(new ReplyItemClickListener(this, viewType, position));
        holder.zanNumText.setText(item.getGoodNum() + "");

		if (holder.topSplitView != null && holder.bottomSplitView != null) {
			// The split lines frame only the topic's own row, matched by article id.
			if (topicArticle != null && topicArticle.getArticleId() == item.getArticleId()) {
				holder.topSplitView.setVisibility(View.VISIBLE);
				holder.bottomSplitView.setVisibility(View.VISIBLE);
			} else {
				holder.topSplitView.setVisibility(View.GONE);
				holder.bottomSplitView.setVisibility(View.GONE);
			}
		}
	}

    /**
     * A null bitmap hides the slot, but the click listener is attached either way.
     */
    private void setPicWithBitmap(final ImageView target, Bitmap bmp, final String orgUrl, final ArrayList urlList) {
        if (bmp != null) {
            bitmaps.add(bmp);
            target.setVisibility(View.VISIBLE);
            target.setImageBitmap(bmp);
        } else {    
            target.setVisibility(View.GONE);
        }

        target.setOnClickListener(new ReplyPicClickListener(this, orgUrl, urlList));
    }

    /**
     * An empty original URL hides the slot and attaches no listener; otherwise ImageLoader fills
     * the view using the default options.
     */
    private void setPicWithUrl(final ImageView target, final String orgUrl, final ArrayList urlList) {
        if (TextUtils.isEmpty(orgUrl)) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(orgUrl, target, ImageOptions.DEFAULT);

            target.setOnClickListener(new ReplyPicPreviewListener(this, orgUrl, urlList));
        }
    }

    /**
     * Rebuilds the immutable topic proto with the adopted reply and user ids, then redraws. With a
     * positive id the adopted mark moves to that reply and the adopt action leaves the popup. It
     * needs a topic already set by updateArticles.
     */
    public void updateSolved(int adoptedId, int adoptedUserId) {
        CSProto.StForumArticle.Builder builder = CSProto.StForumArticle.newBuilder(topicArticle);
        builder.setSolvedId(adoptedId);
        builder.setSolvedUserId(adoptedUserId);
        topicArticle = builder.build();

        notifyDataSetChanged();
    }

    /**
     * Opens the photo viewer with the whole URL list and the index of the tapped URL; indexOf
     * gives -1 when the URL is not in the list.
     */
    private void showLargePhoto(String url, ArrayList list) {
        Intent intent = new Intent(contextProvider.getContext(), LargePhotoActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("PicListId", list);
        b.putInt(LargePhotoActivity.EXTRA_INDEX, list.indexOf(url));
        intent.putExtras(b);
        contextProvider.startActivity(intent);
    }

	public CSProto.StForumArticle getArticle(int position) {
		return (CSProto.StForumArticle)articles.get(position);
	}
	
	/**
	 * Appends the staged articles without clearing the rows or changing the topic; the staged list
	 * is not emptied, so a second call appends the same articles again.
	 */
	public void showPendingArticles() {
		updateArticles(pendingArticles, null, false);
	}

	public void setReplyActionListener(ReplyActionListener replyActionListener) {
		this.replyActionListener = replyActionListener;
	}

	public void setMoreActionListener(MoreActionListener moreActionListener) {
		this.moreActionListener = moreActionListener;
	}
	
	public void setPendingArticles(List _articles) {
		pendingArticles.clear();
		pendingArticles.addAll(_articles);
	}

	/**
	 * With needRefresh the rows are cleared, and a non-null topic becomes row 0 and the stored
	 * topic; a refresh with a null topic keeps the earlier stored topic. Without needRefresh the
	 * topic argument is ignored and articles are appended with no duplicate check. A null or empty
	 * list only triggers a redraw.
	 */
	public void updateArticles(List _articles, CSProto.StForumArticle topicArticle, boolean needRefresh) {
        if (needRefresh) {
            articles.clear();
            if (topicArticle != null) {
                this.topicArticle = topicArticle;
                articles.add(topicArticle);
            }
        }

        if (_articles != null && _articles.size() > 0) {
            articles.addAll(_articles);
        }

		notifyDataSetChanged();
	}

	/**
	 * Frees each collected bitmap not already recycled and empties the list; views still showing
	 * these bitmaps can no longer draw them.
	 */
	public void recycleBitmaps() {
		Bitmap _bitmap;
		for (Iterator it = bitmaps.iterator(); it.hasNext();) {
			_bitmap = ((Bitmap)it.next());
			if(_bitmap != null && !_bitmap.isRecycled()) {
				_bitmap.recycle();
			}
		}
		
		bitmaps.clear();
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CSProto.StForumArticle item = getArticle(position);
		View view = null;
        int viewType;

        // Replies by the topic poster use the right-hand layout
        if (topicArticle != null) {
            if (topicArticle.getPoster().getUserId() == item.getPoster().getUserId()) {
                viewType = 2;
            } else {
                viewType = 1;
            }
        } else {
            viewType = 1;
        }
		
		if (viewType == 2) {
			view = LayoutInflater.from(contextProvider.getContext()).inflate(R.layout.bbs_replylist_item_right, null);
			rightHolder = new ReplyViewHolder();
			rightHolder.headView = (HeadView)view.findViewById(R.id.headView);
			rightHolder.moreIcon = (ImageView) view.findViewById(R.id.ivMore);
			rightHolder.zanNumText = (TextView) view.findViewById(R.id.tvZanNum);
            rightHolder.floorUserText = (TextView) view.findViewById(R.id.tvFloorUser);
			rightHolder.floorNumText = (TextView) view.findViewById(R.id.tvFloorNum);
			rightHolder.contentText = (TextView) view.findViewById(R.id.tvPostContent);
			rightHolder.timeText = (TextView) view.findViewById(R.id.tvTime);
			rightHolder.picsView = (BBSReplyListImages) view.findViewById(R.id.postPics);
			rightHolder.topSplitView = view.findViewById(R.id.vTopicSpliteTop);
			rightHolder.bottomSplitView = view.findViewById(R.id.vTopicSpliteBottom);

            rightHolder.jingIcon = (ImageView) view.findViewById(R.id.jing_icon_right);
            rightHolder.jingRightText = (TextView) view.findViewById(R.id.jing_right);
			bindItem(rightHolder, viewType, item, position);
		} else {
			view = LayoutInflater.from(contextProvider.getContext()).inflate(R.layout.bbs_replylist_item_left, null);
			leftHolder = new ReplyViewHolder();
			leftHolder.headView = (HeadView)view.findViewById(R.id.headView);
			leftHolder.adoptedIcon = (ImageView) view.findViewById(R.id.ivCaiNa);
			leftHolder.moreIcon = (ImageView) view.findViewById(R.id.ivMore);
			leftHolder.zanNumText = (TextView) view.findViewById(R.id.tvZanNum);
            leftHolder.floorUserText = (TextView) view.findViewById(R.id.tvFloorUser);
			leftHolder.floorNumText = (TextView) view.findViewById(R.id.tvFloorNum);
			leftHolder.contentText = (TextView) view.findViewById(R.id.tvPostContent);
			leftHolder.timeText = (TextView) view.findViewById(R.id.tvTime);
			leftHolder.picsView = (BBSReplyListImages)view.findViewById(R.id.postPics);
            leftHolder.jingText = (TextView)view.findViewById(R.id.jing);
			bindItem(leftHolder, 1, item, position);
		}

        applySkin(view);

		return view;
	}

}
