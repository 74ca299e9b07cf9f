package b.k.a.a.i;

import b.k.a.a.e.g;

/**
 * Each method taking g has a counterpart taking b.k.a.a.e.f with the same parameter list.
 */
public interface c_2 extends e, f {
    void c(g header, int headerHeight, int maxDragHeight);

    void g(b.k.a.a.e.f content, int headerHeight,
           int extendHeight);

    void h(g header, boolean success);

    void k(b.k.a.a.e.f content,
           boolean isDragging, float percent,
           int offset, int headerHeight, int extendHeight);

    void m(b.k.a.a.e.f content, int headerHeight,
           int extendHeight);

    void o(g header, int headerHeight, int maxDragHeight);

    void p(b.k.a.a.e.f content, boolean success);

    void q(g header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);
}
