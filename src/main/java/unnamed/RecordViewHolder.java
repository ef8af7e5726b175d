/*
 * Four public text fields for one record row, set directly by the binding code.
 */
package unnamed;

import android.widget.TextView;

/**
 * The views of one MyEggRecordAdapter row.
 */
public class RecordViewHolder {
    public TextView reason;
    public TextView content;
    public TextView time;
    public TextView number;
}
