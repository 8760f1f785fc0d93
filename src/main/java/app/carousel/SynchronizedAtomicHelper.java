package app.carousel;

import r.f_2;
import r.g_2;

import x0.H_2;

/**
 * Compare-and-set done under the node's monitor. The three methods are atomic only against code
 * that locks the same node.
 */
public final class SynchronizedAtomicHelper extends H_2 {

    public SynchronizedAtomicHelper(){}

    @Override
    public void E(f_2 waiter, f_2 next) {
        // Plain field write, with no lock taken.
        waiter.b = next;
    }

    @Override
    public void F(f_2 waiter, Thread newWriter) {
        waiter.a = newWriter;
    }

    @Override
    public boolean d(g_2 node, r.d_2 expect, r.d_2 update) {
        // Compares by reference, not equals(). On a mismatch it returns false and leaves the field
        // untouched.
        synchronized (node) {
            if (node.b == expect) {
                node.b = update;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean e(g_2 node, Object expect, Object update) {
        synchronized (node) {
            if (node.a == expect) {
                node.a = update;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean f(g_2 node, f_2 expect, f_2 update) {
        synchronized (node) {
            if (node.c == expect) {
                node.c = update;
            } else {
                return false;
            }
        }
        return true;
    }

    public SynchronizedAtomicHelper(int i) {}

}
