/*
 * Order-row button that, through OrderClickListener's onClick, passes its order to the host's
 * onCancelOrder.
 */
package unnamed;

import CSProtocol.CSProto;

import com.seldaro.yxgllib.ui.adapter.MineOrderAdapter;

public class CancelOrderClickListener extends OrderClickListener {
    public CancelOrderClickListener(MineOrderAdapter adapter, CSProto.OrderStruct order) {
        super(adapter, order);
    }

    @Override
    protected void onAction(OrderActionListener listener, CSProto.OrderStruct order) {
        listener.onCancelOrder(order);
    }
}
