/*
 * Public fields holding one order row's views, set and read directly by the binding code. There is
 * no behaviour, and fields left unset stay null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one MineOrderAdapter row.
 */
public class OrderViewHolder {
    public ImageView goodImage;
    public TextView goodName;
    public TextView goodPrice;
    public TextView orderTime;
    public TextView goodNum;
    public TextView actualPay;
    public TextView dealStatus;
    public View divider;
    public RelativeLayout orderStatus;
    public TextView mineStatus;
    public TextView cancelOrder;
}
