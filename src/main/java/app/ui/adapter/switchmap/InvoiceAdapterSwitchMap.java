/*
 * Holds two ordinal-to-case tables. InvoiceAction maps INVOICE_OTHERS to 1 and INVOICE_OTHERS_DONE
 * to 2. RefreshState maps Refreshing to 1 and Loading to 2. Unlisted constants read 0.
 */
package app.ui.adapter.switchmap;

import com.ixlerex.carcarriage.adapter.InvoiceAdapter;

// switch 语句使用的枚举序号映射表
public final class InvoiceAdapterSwitchMap {
    public static final int[] $SwitchMap$com$sly$carcarriage$adapter$InvoiceAdapter$InvoiceType = new int[InvoiceAdapter.InvoiceAction.values().length];
    public static final int[] $SwitchMap$b$k$a$a$f$b_2;

    static {
        $SwitchMap$com$sly$carcarriage$adapter$InvoiceAdapter$InvoiceType[InvoiceAdapter.InvoiceAction.INVOICE_OTHERS.ordinal()] = 1;
        $SwitchMap$com$sly$carcarriage$adapter$InvoiceAdapter$InvoiceType[InvoiceAdapter.InvoiceAction.INVOICE_OTHERS_DONE.ordinal()] = 2;
        // Sized by RefreshState.values().length so any state can index it, with unmapped states
        // reading 0.
        $SwitchMap$b$k$a$a$f$b_2 = new int[com.scwang.smart.refresh.layout.constant.RefreshState.values().length];
        $SwitchMap$b$k$a$a$f$b_2[com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing.ordinal()] = 1;
        $SwitchMap$b$k$a$a$f$b_2[com.scwang.smart.refresh.layout.constant.RefreshState.Loading.ordinal()] = 2;
    }
}
