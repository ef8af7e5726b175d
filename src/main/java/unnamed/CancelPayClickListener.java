/*
 * Order-row button that, through OrderClickListener's onClick, passes its order to the host's
 * onCancelPay.
 */
package unnamed;

import CSProtocol.CSProto;

import com.seldaro.yxgllib.ui.adapter.MineOrderAdapter;

public class CancelPayClickListener extends OrderClickListener {
    public CancelPayClickListener(MineOrderAdapter adapter, CSProto.OrderStruct order) {
        super(adapter, order);
    }

    @Override
    protected void onAction(OrderActionListener listener, CSProto.OrderStruct order) {
        listener.onCancelPay(order);
    }
}
