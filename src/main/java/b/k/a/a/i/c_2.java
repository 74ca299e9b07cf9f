/*
 * Combines the library's refresh, load-more and state-change listeners with per-stage callbacks
 * for the header and footer. The stages are moving, release, animator start, and finish with a
 * success flag. No method has a default, so an implementer must supply every one, including the
 * inherited listener methods.
 */
package b.k.a.a.i;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * Each method taking RefreshHeader has a counterpart taking RefreshFooter with the same parameter list.
 */
public interface c_2 extends OnRefreshLoadMoreListener, OnStateChangedListener {
    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter content, int headerHeight,
           int extendHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    void onFooterMoving(RefreshFooter content,
           boolean isDragging, float percent,
           int offset, int headerHeight, int extendHeight);

    void onFooterStartAnimator(RefreshFooter content, int headerHeight,
           int extendHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter content, boolean success);

    /**
     * The isDragging flag tells finger-driven movement apart from other movement, while percent
     * and offset give how far the view has moved.
     */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);
}
