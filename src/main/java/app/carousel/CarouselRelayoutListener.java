/*
 * Watches a view's layout and, when any of its four edges differs from the previous layout, posts
 * a task built with the carousel layout manager onto that view's queue. The task then runs after
 * the current layout pass instead of inside it.
 */
package app.carousel;

import android.view.View;

import androidx.activity.d_2;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselRelayoutListener implements View.OnLayoutChangeListener {

    public final int mode;
    public final CarouselLayoutManager manager;

    public CarouselRelayoutListener(CarouselLayoutManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    // Posts a refresh of the carousel whenever the view's bounds change
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both branches run the same check and post, so mode has no effect on behaviour. A change
        // to one edge alone, e.g. right going from 1080 to 1000, is enough to post.
        switch (mode) {
            case 0:
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new d_2(12, manager));
                }
                break;
            default:
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new d_2(12, manager));
                }
                break;
        }
    }

}
