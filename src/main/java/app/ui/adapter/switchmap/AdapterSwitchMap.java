package app.ui.adapter.switchmap;

import com.ixlerex.carcarriage.adapter.BillsAdapter;

// switch 语句使用的枚举序号映射表
public final class AdapterSwitchMap {
    public static final int[] $SwitchMap$com$sly$carcarriage$adapter$BillsAdapter$BillsAction = new int[BillsAdapter.BillsAction.values().length];
    /**
     * Blank final, so the static block must assign it exactly once before use.
     */
    public static final int[] $SwitchMap$b$k$a$a$f$b_2;

    static {
        // Both tables fill once at class load; constants not listed keep 0 and reach the switch
        // default.
        $SwitchMap$com$sly$carcarriage$adapter$BillsAdapter$BillsAction[BillsAdapter.BillsAction.BILLS_CANCEL.ordinal()] = 1;
        $SwitchMap$com$sly$carcarriage$adapter$BillsAdapter$BillsAction[BillsAdapter.BillsAction.BILLS_GOPAY.ordinal()] = 2;
        $SwitchMap$b$k$a$a$f$b_2 = new int[b.k.a.a.f.b_2.values().length];
        $SwitchMap$b$k$a$a$f$b_2[b.k.a.a.f.b_2.Refreshing.ordinal()] = 1;
        $SwitchMap$b$k$a$a$f$b_2[b.k.a.a.f.b_2.Loading.ordinal()] = 2;
    }
}
