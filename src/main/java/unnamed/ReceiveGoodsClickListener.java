/*
 * Order-row button that, through OrderClickListener's onClick, passes its order to the host's
 * onConfirmReceipt.
 */
package unnamed;

import CSProtocol.CSProto;

import com.seldaro.yxgllib.ui.adapter.MineOrderAdapter;

public class ReceiveGoodsClickListener extends OrderClickListener {
    public ReceiveGoodsClickListener(MineOrderAdapter adapter, CSProto.OrderStruct order) {
        super(adapter, order);
    }

    @Override
    protected void onAction(OrderActionListener listener, CSProto.OrderStruct order) {
        listener.onConfirmReceipt(order);
    }
}
