package app.carousel;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Computes carousel edges from the layout manager. orientation selects which padding is
 * subtracted.
 */
public final class CarouselBounds {

    public final int orientation;
    public final CarouselLayoutManager layoutManager;

    /**
     * The first argument, the layout manager's own orientation, is not kept; the third becomes this
     * object's orientation.
     */
    public CarouselBounds(int orientation, CarouselLayoutManager carouselLayoutManager, int orientation2) {
        this.orientation = orientation2;
        this.layoutManager = carouselLayoutManager;
    }

    public final int getStartBound() {
        RecyclerView.LayoutManager context = layoutManager;
        switch (orientation) {
            case 0:
                return context.getHeight();
            default:
                // e.g. a height of 1080 and a bottom padding of 40 give 1040.
                return context.getHeight() - context.getPaddingBottom();
        }
    }

    public final int getEndBound() {
        RecyclerView.LayoutManager context = layoutManager;
        switch (orientation) {
            case 0:
                // Orientation 0 subtracts the right padding from the width. Other values return the width unchanged.
                return context.getWidth() - context.getPaddingRight();
            default:
                return context.getWidth();
        }
    }

    public final int getPaddingStart() {
        CarouselLayoutManager layoutManager = this.layoutManager;
        switch (orientation) {
            case 0:
                return 0;
            default:
                // Nonzero only for a right-to-left layout, and then equal to the end bound.
                return layoutManager.getLayoutDirection() == 1
                        ? getEndBound()
                        : 0;
        }
    }

}
