package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * startX is the view's left edge at capture. activePointerId is -1 while no pointer holds the
 * view.
 */
public final class SwipeDismissCallback extends ViewDragHelper.Callback {
    public final SwipeDismissBehavior behavior;
    public int startX;
    public int activePointerId = -1;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final int clampViewPositionVertical(View child, int i, int dy) {
        // Vertical position is pinned, so drags move only horizontally.
        return child.getTop();
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.startX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewDragStateChanged(int i) {
        SwipeDismissBehavior.OnDismissListener dismissListener = this.behavior.getListener();
        if (dismissListener != null) {
            dismissListener.onDragStateChanged(i);
        }
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewReleased(View view, float f, float f2) {
        // Clearing the pointer lets any pointer capture the view next.
        this.activePointerId = -1;
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final boolean tryCaptureView(View view, int i) {
        int i2 = this.activePointerId;
        // Only the pointer that already holds the view, or any pointer when none does, gets as far
        // as canSwipeDismissView.
        if (i2 == -1 || i2 == i) {
            return this.behavior.canSwipeDismissView(view);
        }
        return false;
    }
}
