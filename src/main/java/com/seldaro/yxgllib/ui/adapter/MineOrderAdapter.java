/*
 * Shows a list of shop orders as rows and keeps each order's trade status in step with the actions
 * taken on it. getView inflates or reuses a row, and bindOrderView fills it from the order at that
 * position: picture, name, prices, time, count, and a status block whose indicator text and
 * buttons depend on the status number. Button taps go to click listener objects that hold this
 * adapter and the order, and those objects reach the caller's OrderActionListener through
 * getActionListener. closeOrder, confirmReceipt and markPaid rewrite one order's status through
 * setOrderStatus and then redraw the list.
 */
package com.seldaro.yxgllib.ui.adapter;

import CSProtocol.CSProto;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldaro.yxgllib.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CancelOrderClickListener;
import unnamed.CancelPayClickListener;
import unnamed.ContextProvider;
import unnamed.ImageOptions;
import unnamed.OrderActionListener;
import unnamed.OrderViewHolder;
import unnamed.PayOrderClickListener;
import unnamed.ReceiveGoodsClickListener;
import unnamed.TextFormatter;

public class MineOrderAdapter extends SkinSupportAdapter
{
	/**
	 * Supplies the context for inflating rows and formatting times, and the string resources used
	 * for prices.
	 */
	private ContextProvider host;
	private LayoutInflater inflater;
	/**
	 * Holds CSProto.OrderStruct items in display order, and getOrder indexes straight into it.
	 */
	private List orders = new ArrayList();
	/**
	 * With 1, prices are shown as decimals, the total goes through the HTML all_pay_price string,
	 * and status 2 offers cancelling the payment; any other value truncates prices to whole
	 * numbers.
	 */
	private int viewMode;
	private OrderActionListener listener;

	public MineOrderAdapter(ContextProvider host, OrderActionListener listener, int viewMode)
	{
		super(host.getContext());
		this.host = host;
		this.inflater = LayoutInflater.from(host.getContext());
		this.listener = listener;
		this.viewMode = viewMode;
	}

	// Lets the order click listeners reach the action callback.
	public static OrderActionListener getActionListener(MineOrderAdapter adapter)
	{
		return adapter.listener;
	}

	/**
	 * Writes one order into a row that may be recycled. Only the first picture URL is loaded, so
	 * an order with no pictures leaves the image view unchanged. Each status branch returns early,
	 * so exactly one branch decides the status block, or the final fallback does for any other
	 * status number.
	 */
	private void bindOrderView(OrderViewHolder holder, CSProto.OrderStruct order)
	{
		if (order.getGoodsPicUrlsList().size() > 0)
			ImageLoader.getInstance().displayImage(order.getGoodsPicUrlsList().get(0), holder.goodImage, ImageOptions.DEFAULT);
		// The row total is unit price times count, e.g. 12.5 × 3 = 37.5; in a view mode other than
		// 1, the int casts below show 12 and 37.
		double total = order.getCurrentPrice() * order.getCount();
		holder.goodName.setText(order.getGoodsName());
		if (this.viewMode == 1)
		{
			holder.goodPrice.setText(String.format(this.host.getString(R.string.mine_order_adapter_good_price, order.getCurrentPrice())));
			// Html.fromHtml renders the markup in all_pay_price, so the total can be styled inside
			// the text.
			holder.actualPay.setText(Html.fromHtml(String.format(this.host.getString(R.string.all_pay_price), total)));
		}
		else
		{
			holder.goodPrice.setText(String.format(this.host.getString(R.string.mine_order_adapter_good_price_wambadan, (int)order.getCurrentPrice())));
			holder.actualPay.setText(String.format(this.host.getString(R.string.mine_order_adapter_actual_pay_wambadan), (int)total));
		}
		holder.orderTime.setText(TextFormatter.formatTime(this.host.getContext(), order.getBuyTime()));
		holder.goodNum.setText(Html.fromHtml(String.format(this.host.getString(R.string.all_good_count), order.getCount())));
		// Status 1 shows the not-paid indicator, turns mineStatus into a pay button and shows
		// cancelOrder. Both buttons get new listeners bound to this order, which replace any
		// listeners left from the row's previous order.
		if (order.getStatus().getNumber() == 1)
		{
			holder.dealStatus.setVisibility(View.VISIBLE);
			holder.orderStatus.setVisibility(View.VISIBLE);
			holder.mineStatus.setVisibility(View.VISIBLE);
			holder.dealStatus.setText(R.string.mine_order_indicator_notpay);
			holder.divider.setVisibility(View.VISIBLE);
			holder.orderStatus.setVisibility(View.VISIBLE);
			holder.mineStatus.setText(R.string.mine_order_adapter_pay);
			holder.cancelOrder.setVisibility(View.VISIBLE);
			holder.mineStatus.setOnClickListener(new PayOrderClickListener(this, order));
			holder.cancelOrder.setOnClickListener(new CancelOrderClickListener(this, order));
			return;
		}
		// Status 4 shows the deal-success indicator and hides the divider and the action area.
		if (order.getStatus().getNumber() == 4)
		{
			holder.dealStatus.setVisibility(View.VISIBLE);
			holder.mineStatus.setVisibility(View.VISIBLE);
			holder.dealStatus.setText(R.string.mine_order_indicator_dealsuc);
			holder.divider.setVisibility(View.GONE);
			holder.orderStatus.setVisibility(View.GONE);
			return;
		}
		if (order.getStatus().getNumber() == 2)
		{
			holder.dealStatus.setVisibility(View.VISIBLE);
			holder.orderStatus.setVisibility(View.VISIBLE);
			// Only view mode 1 offers cancelling a payment for status 2; other modes show the
			// not-sent-out indicator with no action.
			if (this.viewMode == 1)
			{
				holder.orderStatus.setVisibility(View.VISIBLE);
				holder.mineStatus.setVisibility(View.VISIBLE);
				holder.mineStatus.setText(R.string.mine_order_adapter_canclepay);
				holder.mineStatus.setOnClickListener(new CancelPayClickListener(this, order));
				holder.dealStatus.setText(R.string.mine_order_indicator_notsendout);
				holder.divider.setVisibility(View.VISIBLE);
				holder.cancelOrder.setVisibility(View.GONE);
				return;
			}
			holder.orderStatus.setVisibility(View.GONE);
			holder.mineStatus.setVisibility(View.GONE);
			holder.dealStatus.setText(R.string.mine_order_indicator_notsendout);
			holder.divider.setVisibility(View.VISIBLE);
			holder.cancelOrder.setVisibility(View.GONE);
			return;
		}
		// Status 3 shows the not-received indicator and a receive button wired to
		// ReceiveGoodsClickListener.
		if (order.getStatus().getNumber() == 3)
		{
			holder.dealStatus.setVisibility(View.VISIBLE);
			holder.orderStatus.setVisibility(View.VISIBLE);
			holder.mineStatus.setVisibility(View.VISIBLE);
			holder.dealStatus.setText(R.string.mine_order_indicator_notget);
			holder.divider.setVisibility(View.VISIBLE);
			holder.orderStatus.setVisibility(View.VISIBLE);
			holder.mineStatus.setText(R.string.mine_order_adapter_get);
			holder.cancelOrder.setVisibility(View.GONE);
			holder.mineStatus.setOnClickListener(new ReceiveGoodsClickListener(this, order));
			return;
		}
		// Status 5 shows the closed indicator with no actions.
		if (order.getStatus().getNumber() == 5)
		{
			holder.orderStatus.setVisibility(View.GONE);
			holder.mineStatus.setVisibility(View.GONE);
			holder.dealStatus.setVisibility(View.VISIBLE);
			holder.dealStatus.setText(R.string.mine_order_closed);
			return;
		}
		// Any other status number hides the indicator and the action area.
		holder.dealStatus.setVisibility(View.GONE);
		holder.orderStatus.setVisibility(View.GONE);
		holder.mineStatus.setVisibility(View.GONE);
	}

	/**
	 * Replaces every order whose id equals orderId with a copy that carries the new status, and
	 * keeps the list order. Protobuf messages are immutable, so the copy is rebuilt through a
	 * builder. An id that matches nothing leaves the list unchanged, and callers must call
	 * notifyDataSetChanged themselves.
	 */
	private void setOrderStatus(String orderId, CSProto.eGoodsTradeStatus status)
	{
		// The snapshot lets the loop read the old orders while orders is cleared and refilled.
		ArrayList snapshot = new ArrayList();
		snapshot.addAll(this.orders);
		this.orders.clear();
		for (CSProto.OrderStruct order : (List<CSProto.OrderStruct>) snapshot)
		{
			if (order.getOrderId().equals(orderId))
			{
				CSProto.OrderStruct.Builder builder = CSProto.OrderStruct.newBuilder(order);
				builder.setStatus(status);
				CSProto.OrderStruct updatedOrder = builder.build();
				this.orders.add(updatedOrder);
			}
			else
			{
				this.orders.add(order);
			}
		}
	}

	/**
	 * Returns null only when the list is empty; otherwise the position is used directly and must
	 * be in range.
	 */
	public CSProto.OrderStruct getOrder(int position)
	{
		CSProto.OrderStruct order = null;
		if (this.orders.size() > 0)
			order = (CSProto.OrderStruct)this.orders.get(position);
		return order;
	}

	@Override
	public int getCount()
	{
		return this.orders.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getOrder(position);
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
		OrderViewHolder holder;
		// A recycled row that has a tag reuses its holder; otherwise a new row is inflated and its
		// child views are looked up once.
		if ((convertView != null) && (convertView.getTag() != null))
		{
			holder = (OrderViewHolder)convertView.getTag();
		}
		else
		{
			holder = new OrderViewHolder();
			convertView = this.inflater.inflate(R.layout.item_mineorder, parent, false);
			holder.goodImage = ((ImageView)convertView.findViewById(R.id.goodImage));
			holder.goodName = ((TextView)convertView.findViewById(R.id.goodName));
			holder.goodPrice = ((TextView)convertView.findViewById(R.id.goodPrice));
			holder.orderTime = ((TextView)convertView.findViewById(R.id.orderTime));
			holder.goodNum = ((TextView)convertView.findViewById(R.id.goodNum));
			holder.actualPay = ((TextView)convertView.findViewById(R.id.actualPay));
			holder.dealStatus = ((TextView)convertView.findViewById(R.id.dealStatus));
			holder.divider = convertView.findViewById(R.id.line2);
			holder.orderStatus = ((RelativeLayout)convertView.findViewById(R.id.orderStatus));
			holder.mineStatus = ((TextView)convertView.findViewById(R.id.mineStatus));
			holder.cancelOrder = ((TextView)convertView.findViewById(R.id.cancleOrder));
		}
		CSProto.OrderStruct order = getOrder(position);
		if (order != null)
			bindOrderView(holder, order);
		// applySkin from SkinSupportAdapter runs on every row after binding, whether the row is
		// new or recycled.
		applySkin(convertView);
		return convertView;
	}

	public void clearOrders()
	{
		this.orders.clear();
		notifyDataSetChanged();
	}

	public void closeOrder(String orderId)
	{
		setOrderStatus(orderId, CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_TradeClose);
		notifyDataSetChanged();
	}

	/**
	 * When clearFirst is false, the new orders are appended after the current ones; when it is
	 * true, they replace the list.
	 */
	public void setOrders(List newOrders, boolean clearFirst)
	{
		if (clearFirst)
			this.orders.clear();
		this.orders.addAll(newOrders);
		notifyDataSetChanged();
	}

	public void confirmReceipt(String orderId)
	{
		// Follows the same pattern as closeOrder with TradeSucc, and markPaid below uses PaySucc.
		setOrderStatus(orderId, CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_TradeSucc);
		notifyDataSetChanged();
	}

	public void markPaid(String orderId)
	{
		setOrderStatus(orderId, CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_PaySucc);
		notifyDataSetChanged();
	}

}
