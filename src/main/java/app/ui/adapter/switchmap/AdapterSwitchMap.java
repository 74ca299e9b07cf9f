/*
 * Holds two ordinal-to-case tables. BillAction maps BILLS_CANCEL to 1 and BILLS_GOPAY to 2.
 * RefreshState maps Refreshing to 1 and Loading to 2. Unlisted constants read 0.
 */
package app.ui.adapter.switchmap;

import com.ixlerex.carcarriage.adapter.BillsAdapter;

// switch 语句使用的枚举序号映射表
public final class AdapterSwitchMap {
    public static final int[] $SwitchMap$com$sly$carcarriage$adapter$BillsAdapter$BillsAction = new int[BillsAdapter.BillAction.values().length];
    public static final int[] $SwitchMap$b$k$a$a$f$b_2;

    static {
        $SwitchMap$com$sly$carcarriage$adapter$BillsAdapter$BillsAction[BillsAdapter.BillAction.BILLS_CANCEL.ordinal()] = 1;
        $SwitchMap$com$sly$carcarriage$adapter$BillsAdapter$BillsAction[BillsAdapter.BillAction.BILLS_GOPAY.ordinal()] = 2;
        // Each table is sized by its own enum's values().length, so every constant has a slot even
        // when unmapped.
        $SwitchMap$b$k$a$a$f$b_2 = new int[com.scwang.smart.refresh.layout.constant.RefreshState.values().length];
        $SwitchMap$b$k$a$a$f$b_2[com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing.ordinal()] = 1;
        $SwitchMap$b$k$a$a$f$b_2[com.scwang.smart.refresh.layout.constant.RefreshState.Loading.ordinal()] = 2;
    }
}
