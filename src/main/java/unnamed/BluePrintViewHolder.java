/*
 * Public fields only, with no behaviour. Whoever binds a blueprint row sets and reads them
 * directly, and fields left unset stay null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldaro.yxgllib.ui.widget.HeadView;

/**
 * The views of one BluePrintDetailAdapter row.
 */
public class BluePrintViewHolder {
    public HeadView headView;
    public TextView userName;
    public TextView time;
    public TextView content;
    public ImageView picImage;
    public LinearLayout childrenLayout;
    public RelativeLayout commentParent;
    public RelativeLayout replyLayout;
}
