/*
 * Public fields with no behaviour, holding one comment row's views for the binding code to set
 * directly; any it never sets stay null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.yxgllib.ui.widget.HeadView;

/**
 * The views of one NewMsgCenterCommentAdapter row.
 */
public class CommentViewHolder {
    public HeadView avatar;
    public TextView author;
    public TextView actionType;
    public TextView replyTo;
    public TextView articleType;
    public TextView articleAuthor;
    public TextView commonFocus;
    public TextView time;
    public ImageView previewPic;
}
