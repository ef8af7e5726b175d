/*
 * Checks MineOrderAdapter rows under Robolectric. It covers how price, total and count are written
 * in each view mode, and which status words and action buttons each trade status gets. It also
 * checks that button taps reach the OrderActionListener, and that local status changes and list
 * loads show up in later rows. The listener records each call as a short string holding the order
 * id, so one ordered list proves both which callback fired and for which order. Every order comes
 * from order(), with the same goods, price and count, and rows are freshly inflated through
 * getView.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OrderActionListener;

@RunWith(RobolectricTestRunner.class)
public class MineOrderAdapterTest {
    private HostActivity host;
    private ListView list;
    /**
     * Record of listener calls within one test, compared as a whole after several taps.
     */
    private final List<String> calls = new ArrayList<>();
    private final OrderActionListener listener = new OrderActionListener() {
        public void onPay(CSProto.OrderStruct o) { calls.add("pay " + o.getOrderId()); }
        public void onCancelOrder(CSProto.OrderStruct o) { calls.add("cancel " + o.getOrderId()); }
        public void onCancelPay(CSProto.OrderStruct o) { calls.add("cancelPay " + o.getOrderId()); }
        public void onConfirmReceipt(CSProto.OrderStruct o) { calls.add("receive " + o.getOrderId()); }
    };

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        list = new ListView(host);
    }

    private static CSProto.OrderStruct order(String id, CSProto.eGoodsTradeStatus status) {
        // Price 12.9 and count 3 give a total of 38.7, which the first test reads back in both
        // view modes.
        return CSProto.OrderStruct.newBuilder().setOrderId(id).setGoodsName("Mug").setCurrentPrice(12.9)
                .setCount(3).setBuyTime(1700000000).setStatus(status).addGoodsPicUrls("http://pics/mug").build();
    }

    private MineOrderAdapter adapter(int viewMode, CSProto.OrderStruct... orders) {
        MineOrderAdapter adapter = new MineOrderAdapter(host, listener, viewMode);
        // true replaces whatever the adapter held, so each adapter starts with exactly the given
        // orders.
        adapter.setOrders(Arrays.asList(orders), true);
        return adapter;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private View row(MineOrderAdapter adapter, int position) {
        return adapter.getView(position, null, list);
    }

    @Test
    public void pricesHaveDecimalsInViewModeOneAndWholeNumbersOtherwise() {
        CSProto.OrderStruct order = order("a", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_TradeSucc);
        View row = row(adapter(1, order), 0);
        assertEquals("Mug", text(row, R.id.goodName));
        // View mode 1 writes two decimals: 12.9 becomes 12.90, and 12.9 times 3 becomes 38.70.
        assertEquals("Price: 12.90", text(row, R.id.goodPrice));
        assertEquals("Total: 38.70", text(row, R.id.actualPay));
        assertEquals("Count: 3", text(row, R.id.goodNum));
        assertFalse(text(row, R.id.orderTime).isEmpty());

        row = row(adapter(0, order), 0);
        // Other view modes drop the fraction rather than round it: 12.9 shows as 12, and the total
        // 38.7 shows as 38, not 39.
        assertEquals("Price: 12 coins", text(row, R.id.goodPrice));
        assertEquals("Total: 38 coins", text(row, R.id.actualPay));
    }

    @Test
    public void eachStatusShowsItsWordsAndButtons() {
        MineOrderAdapter adapter = adapter(1,
                order("1", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_WaitPay),
                order("2", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_PaySucc),
                order("3", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_Sent),
                order("4", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_TradeSucc),
                order("5", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_TradeClose),
                order("0", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_None));

        // Positions follow the order the orders were passed in, so row i is the order with the
        // i-th status listed above.
        View waitPay = row(adapter, 0);
        assertEquals("Awaiting payment", text(waitPay, R.id.dealStatus));
        assertEquals("Pay", text(waitPay, R.id.mineStatus));
        assertEquals(View.VISIBLE, visibility(waitPay, R.id.cancleOrder));
        // Clicks go straight to the listener, and the order of these clicks is the order expected
        // in calls below.
        waitPay.findViewById(R.id.mineStatus).performClick();
        waitPay.findViewById(R.id.cancleOrder).performClick();

        View paid = row(adapter, 1);
        assertEquals("Paid, not sent yet", text(paid, R.id.dealStatus));
        assertEquals("Cancel payment", text(paid, R.id.mineStatus));
        // Once paid, the cancel-order button is hidden and the main button switches to cancelling
        // the payment.
        assertEquals(View.GONE, visibility(paid, R.id.cancleOrder));
        paid.findViewById(R.id.mineStatus).performClick();

        View sent = row(adapter, 2);
        assertEquals("Sent, awaiting receipt", text(sent, R.id.dealStatus));
        assertEquals("Confirm receipt", text(sent, R.id.mineStatus));
        sent.findViewById(R.id.mineStatus).performClick();

        assertEquals(Arrays.asList("pay 1", "cancel 1", "cancelPay 2", "receive 3"), calls);
        View done = row(adapter, 3);
        assertEquals("Done", text(done, R.id.dealStatus));
        // Finished and closed orders keep their status words but hide the whole action area.
        assertEquals(View.GONE, visibility(done, R.id.orderStatus));
        View closed = row(adapter, 4);
        assertEquals("Closed", text(closed, R.id.dealStatus));
        assertEquals(View.GONE, visibility(closed, R.id.orderStatus));
        View unset = row(adapter, 5);
        // An order with no status shows neither the status words nor the action area.
        assertEquals(View.GONE, visibility(unset, R.id.dealStatus));
        assertEquals(View.GONE, visibility(unset, R.id.orderStatus));
    }

    @Test
    public void paidOrderOffersNoActionOutsideViewModeOne() {
        // This is the same paid order that offers cancel payment in view mode 1, but here the
        // action area is hidden.
        View row = row(adapter(0, order("2", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_PaySucc)), 0);
        assertEquals("Paid, not sent yet", text(row, R.id.dealStatus));
        assertEquals(View.GONE, visibility(row, R.id.orderStatus));
    }

    @Test
    public void localChangesReshowTheRowAndListsAppendOrReplace() {
        MineOrderAdapter adapter = adapter(1,
                order("a", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_WaitPay),
                order("b", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_Sent));

        // markPaid, confirmReceipt and closeOrder change an order by id, and a later getView shows
        // the new status while the row's position and order id stay the same.
        adapter.markPaid("a");
        assertEquals("Paid, not sent yet", text(row(adapter, 0), R.id.dealStatus));
        // Order b is untouched by marking order a as paid.
        assertEquals("Sent, awaiting receipt", text(row(adapter, 1), R.id.dealStatus));
        adapter.confirmReceipt("b");
        assertEquals("Done", text(row(adapter, 1), R.id.dealStatus));
        adapter.closeOrder("a");
        assertEquals("Closed", text(row(adapter, 0), R.id.dealStatus));
        assertEquals("a", adapter.getOrder(0).getOrderId());

        // false appends to the two held orders, giving 3; the next call, with true, replaces them
        // with d alone.
        adapter.setOrders(Arrays.asList(order("c", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_None)), false);
        assertEquals(3, adapter.getCount());
        adapter.setOrders(Arrays.asList(order("d", CSProto.eGoodsTradeStatus.E_GoodsTrade_Status_None)), true);
        assertEquals(1, adapter.getCount());
        assertEquals("d", adapter.getOrder(0).getOrderId());
        // clearOrders leaves the adapter empty.
        adapter.clearOrders();
        assertEquals(0, adapter.getCount());
    }
}
