/*
 * Template for order buttons. The base holds the adapter and the order, and onClick looks up the
 * adapter's current action listener and hands both to the subclass's onAction.
 */
package unnamed;

import CSProtocol.CSProto;

import android.view.View;

import com.seldaro.yxgllib.ui.adapter.MineOrderAdapter;

/**
 * An order row's action button: hands the order to one call of the host's OrderActionListener.
 */
public abstract class OrderClickListener implements View.OnClickListener {
    private final MineOrderAdapter adapter;
    private final CSProto.OrderStruct order;

    protected OrderClickListener(MineOrderAdapter adapter, CSProto.OrderStruct order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Fetched at tap time, so the listener in place when the user taps is the one used, not
        // the one present at bind time.
        onAction(MineOrderAdapter.getActionListener(adapter), order);
    }

    protected abstract void onAction(OrderActionListener listener, CSProto.OrderStruct order);
}
