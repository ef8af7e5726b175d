/*
 * Checks how MyEggRecordAdapter turns statement records into rows. Each category maps to its
 * reason text, empty content hides the content line, and the coin amount carries an explicit sign.
 * A record with no category hides every field. It also confirms that setRecords appends or
 * replaces depending on its second argument.
 */
package com.seldaro.yxgllib.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import CSProtocol.CSProto;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldaro.yxgllib.HostActivity;
import com.seldaro.yxgllib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyEggRecordAdapterTest {
    private ListView list;
    private MyEggRecordAdapter adapter;

    @Before
    public void setUp() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        list = new ListView(host);
        adapter = new MyEggRecordAdapter(host);
    }

    private static CSProto.StatementRecord record(CSProto.eStatementCategory category, String content, int coins) {
        // All records share one timestamp, so the tests only check that the time text is not
        // empty.
        return CSProto.StatementRecord.newBuilder().setCategory(category).setContent(content).setCoinNum(coins)
                .setTime(1700000000).build();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowReasonContentTimeAndAmount() {
        adapter.setRecords(Arrays.asList(
                record(CSProto.eStatementCategory.E_Statement_Sign, "day 3", 10),
                record(CSProto.eStatementCategory.E_Statement_GoodsExchange, "", -20),
                record(CSProto.eStatementCategory.E_Statement_None, "", 5)), true);

        View gain = adapter.getView(0, null, list);
        assertEquals("Daily sign-in", text(gain, R.id.reason));
        assertEquals("day 3", text(gain, R.id.content));
        assertEquals(View.VISIBLE, gain.findViewById(R.id.content).getVisibility());
        assertFalse(text(gain, R.id.time).isEmpty());
        // Positive amounts get a leading plus sign; negative ones keep their minus, as in -20
        // below.
        assertEquals("+10", text(gain, R.id.number));

        View loss = adapter.getView(1, null, list);
        assertEquals("Exchanged for goods", text(loss, R.id.reason));
        // Empty content hides the content view rather than showing a blank line.
        assertEquals(View.GONE, loss.findViewById(R.id.content).getVisibility());
        assertEquals("-20", text(loss, R.id.number));

        View unknown = adapter.getView(2, null, list);
        // E_Statement_None hides reason, content, time and amount alike.
        for (int id : new int[] {R.id.reason, R.id.content, R.id.time, R.id.number}) {
            assertEquals(View.GONE, unknown.findViewById(id).getVisibility());
        }
    }

    @Test
    public void setRecordsAppendsOrReplaces() {
        CSProto.StatementRecord sign = record(CSProto.eStatementCategory.E_Statement_Sign, "", 1);
        adapter.setRecords(Arrays.asList(sign), false);
        // Appending the same record twice keeps both copies, so the count is 2; unlike the
        // blueprint adapter, no duplicates are dropped.
        adapter.setRecords(Arrays.asList(sign), false);
        assertEquals(2, adapter.getCount());

        adapter.setRecords(Arrays.asList(sign), true);
        assertEquals(1, adapter.getCount());
    }
}
