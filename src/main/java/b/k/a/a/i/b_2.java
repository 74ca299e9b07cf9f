package b.k.a.a.i;

import androidx.annotation.NonNull;

import b.k.a.a.e.j;

/**
 * Receives the new state; the parameter is marked as never null.
 */
public interface b_2 {
    void l(@NonNull j state);
}
