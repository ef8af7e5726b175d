/*
 * Public fields holding the views of one reply row, which comes in two layouts. Fields that a
 * layout lacks stay null, so binding code must know which layout the holder came from before
 * touching them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.yxgllib.ui.widget.BBSReplyListImages;
import com.seldaro.yxgllib.ui.widget.HeadView;

/**
 * The views of one BBSReplyListAdapter row. Left rows leave the split lines and jingIcon /
 * jingRightText unset, right rows adoptedIcon and jingText.
 */
public class ReplyViewHolder {
    public HeadView headView;
    public ImageView adoptedIcon;
    public ImageView moreIcon;
    public ImageView jingIcon;
    public TextView zanNumText;
    public TextView floorUserText;
    public TextView floorNumText;
    public TextView contentText;
    public TextView timeText;
    public TextView jingText;
    public TextView jingRightText;
    public BBSReplyListImages picsView;
    public View topSplitView;
    public View bottomSplitView;
}
