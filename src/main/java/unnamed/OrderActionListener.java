/*
 * Callback with one method per order action. Each OrderClickListener subclass calls exactly one of
 * them with its row's order.
 */
package unnamed;

import CSProtocol.CSProto;

/**
 * Handed in by the host screen: the action buttons of an order row.
 */
public interface OrderActionListener {
    void onPay(CSProto.OrderStruct order);

    void onCancelOrder(CSProto.OrderStruct order);

    void onCancelPay(CSProto.OrderStruct order);

    void onConfirmReceipt(CSProto.OrderStruct order);
}
