package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import g0.h0_2;

import h0.w_2;

/**
 * Computes carousel edges from the layout manager. orientation selects which padding is
 * subtracted.
 */
public final class CarouselBounds extends w_2 {

    public final int orientation;
    public final CarouselLayoutManager layoutManager;

    /**
     * The first argument goes to the superclass, and the third becomes this object's orientation.
     */
    public CarouselBounds(int orientation, CarouselLayoutManager carouselLayoutManager, int orientation2) {
        super(orientation);
        this.orientation = orientation2;
        this.layoutManager = carouselLayoutManager;
    }

    public final int getStartBound() {
        h0_2 context = (h0_2) layoutManager;
        switch (orientation) {
            case 0:
                return context.o;
            default:
                // e.g. o = 1080 and F() = 40 give 1040.
                return context.o - context.F();
        }
    }

    public final int getEndBound() {
        h0_2 context = (h0_2) layoutManager;
        switch (orientation) {
            case 0:
                // Orientation 0 subtracts H() from n. Other values return n unchanged.
                return context.n - context.H();
            default:
                return context.n;
        }
    }

    public final int getPaddingStart() {
        CarouselLayoutManager layoutManager = this.layoutManager;
        switch (orientation) {
            case 0:
                return 0;
            default:
                // Nonzero only when K0() holds, and then equal to the end bound.
                return layoutManager.K0()
                        ? getEndBound()
                        : 0;
        }
    }

}
