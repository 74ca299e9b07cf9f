/*
 * Gives Refreshing case 1 and Loading case 2, indexed by RefreshState ordinal. Every other state
 * reads 0.
 */
package app.ui.datepicker;

// switch 语句使用的枚举序号映射表
public final class FooterRefreshStateSwitchMapA {
    public static final int[] $SwitchMap$b$k$a$a$f$b_2 = new int[com.scwang.smart.refresh.layout.constant.RefreshState.values().length];

    static {
        $SwitchMap$b$k$a$a$f$b_2[com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing.ordinal()] = 1;
        $SwitchMap$b$k$a$a$f$b_2[com.scwang.smart.refresh.layout.constant.RefreshState.Loading.ordinal()] = 2;
    }
}
