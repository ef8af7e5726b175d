/*
 * Lists statement records, one row each, with a reason, a time, optional content text and a coin
 * amount. getView inflates or reuses a row, and bindRecordView maps the record's category number
 * to a reason string, then fills in the content and the amount. setRecords is the only method that
 * loads data, and it redraws the list.
 */
package com.seldaro.yxgllib.ui.adapter;

import CSProtocol.CSProto;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldaro.yxgllib.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecordViewHolder;
import unnamed.TextFormatter;

public class MyEggRecordAdapter extends SkinSupportAdapter
{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds CSProto.StatementRecord items, and getItem indexes it directly, so positions must be
	 * in range.
	 */
	private List records = new ArrayList();

	public MyEggRecordAdapter(Context context)
	{
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Categories 1 to 14 each pick a reason string and show the formatted time. The chain tests 12
	 * before 11, which does not change the result because every test is an exact match.
	 */
	private void bindRecordView(RecordViewHolder holder, CSProto.StatementRecord record)
	{
		if (record.getCategory().getNumber() == 1)
		{
			holder.reason.setText(R.string.myegg_record_complete_userinfo);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 2)
		{
			holder.reason.setText(R.string.myegg_record_sign);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 3)
		{
			holder.reason.setText(R.string.myegg_record_invite_friend);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 4)
		{
			holder.reason.setText(R.string.myegg_record_invitecode_exchange);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 5)
		{
			holder.reason.setText(R.string.myegg_record_article_jing);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 6)
		{
			holder.reason.setText(R.string.myegg_record_video_jing);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 7)
		{
			holder.reason.setText(R.string.myegg_record_publish_ask_jing);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 8)
		{
			holder.reason.setText(R.string.myegg_record_anwser_caina);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 9)
		{
			holder.reason.setText(R.string.myegg_record_pic_jing);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 10)
		{
			holder.reason.setText(R.string.myegg_record_shop_give);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 12)
		{
			holder.reason.setText(R.string.myegg_record_goods_exchange);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 11)
		{
			holder.reason.setText(R.string.myegg_record_draw_get);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 13)
		{
			holder.reason.setText(R.string.myegg_record_gift_exchange);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else if (record.getCategory().getNumber() == 14)
		{
			holder.reason.setText(R.string.myegg_record_wanba_draw);
			holder.time.setText(TextFormatter.formatTime(this.context, record.getTime()));
		}
		else
		{
			// Any other category hides all four views. The content and amount steps below still
			// run, so non-empty content makes the content view visible again, while the amount
			// text is set on a hidden view.
			holder.reason.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
			holder.number.setVisibility(View.GONE);
		}
		// TextUtils.isEmpty treats null and "" alike. Setting visibility in both branches also
		// restores a recycled row whose content had been hidden.
		if (TextUtils.isEmpty(record.getContent()))
		{
			holder.content.setVisibility(View.GONE);
		}
		else
		{
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(record.getContent());
		}
		// Positive amounts use myegg_record_number, and zero or below use
		// myegg_record_negative_number. For example, 5 takes the first string, while 0 and -3 take
		// the second; the value is passed unchanged either way.
		if (record.getCoinNum() > 0)
		{
			holder.number.setText(Html.fromHtml(String.format(this.context.getString(R.string.myegg_record_number), record.getCoinNum())));
		}
		else
		{
			holder.number.setText(Html.fromHtml(String.format(this.context.getString(R.string.myegg_record_negative_number), record.getCoinNum())));
		}
	}

	@Override
	public int getCount()
	{
		return this.records.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.records.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RecordViewHolder holder;
		// A tagged recycled row reuses its holder; otherwise the record layout is inflated and its
		// four text views are looked up.
		if ((convertView != null) && (convertView.getTag() != null))
		{
			holder = (RecordViewHolder)convertView.getTag();
		}
		else
		{
			holder = new RecordViewHolder();
			convertView = this.inflater.inflate(R.layout.item_myegg_record, parent, false);
			holder.reason = ((TextView)convertView.findViewById(R.id.reason));
			holder.content = ((TextView)convertView.findViewById(R.id.content));
			holder.time = ((TextView)convertView.findViewById(R.id.time));
			holder.number = ((TextView)convertView.findViewById(R.id.number));
		}
		CSProto.StatementRecord record = (CSProto.StatementRecord)getItem(position);
		// Binding is skipped for a null entry, and the row then keeps whatever it showed before.
		if (record != null)
			bindRecordView(holder, record);
		applySkin(convertView);
		return convertView;
	}

	/**
	 * When clearFirst is true, the records are replaced; when it is false, newRecords are appended
	 * after the existing ones. The list is redrawn either way.
	 */
	public void setRecords(List newRecords, boolean clearFirst)
	{
		if (clearFirst)
			this.records.clear();
		this.records.addAll(newRecords);
		notifyDataSetChanged();
	}
	
}
