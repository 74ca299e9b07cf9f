/*
 * Single-method callback that receives the RefreshLayout when a load-more is requested.
 */
package b.k.a.a.i;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface b_2 {
    void onLoadMore(@NonNull RefreshLayout state);
}
