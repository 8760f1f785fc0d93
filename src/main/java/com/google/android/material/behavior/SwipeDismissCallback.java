package com.google.android.material.behavior;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * startX is the view's left edge at capture. activePointerId is -1 while no pointer holds the
 * view. The class sits in SwipeDismissBehavior's package because it reads the behavior's
 * package-private swipe settings.
 */
public final class SwipeDismissCallback extends ViewDragHelper.Callback {
    public final SwipeDismissBehavior behavior;
    public int startX;
    public int activePointerId = -1;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final int clampViewPositionHorizontal(View child, int i, int dx) {
        boolean z = ViewCompat.getLayoutDirection(child) == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Travel stays within one view width of startX. When swipeDirection is 0 or 1, only one side is open,
        // and which side it is flips under RTL. Any other swipeDirection opens both sides. For example, startX
        // 0, width 300, swipeDirection 0 and LTR clamp to [0, 300].
        int i2 = swipeDismissBehavior.swipeDirection;
        if (i2 == 0) {
            if (z) {
                i = Math.min(Math.max(this.startX - child.getWidth(), i), this.startX);
            } else {
                i = Math.min(Math.max(this.startX, i), this.startX + child.getWidth());
            }
        } else if (i2 != 1) {
            i = Math.min(Math.max(this.startX - child.getWidth(), i), child.getWidth() + this.startX);
        } else if (z) {
            i = Math.min(Math.max(this.startX, i), child.getWidth() + this.startX);
        } else {
            i = Math.min(Math.max(this.startX - child.getWidth(), i), this.startX);
        }
        return i;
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
        SwipeDismissBehavior.OnDismissListener dismissListener = this.behavior.listener;
        if (dismissListener != null) {
            dismissListener.onDragStateChanged(i);
        }
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewPositionChanged(View view, int i, int i2, int dx, int dy) {
        float f;
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Alpha is 1 within alphaStartSwipeDistance*width of startX, 0 beyond alphaEndSwipeDistance*width, and linear in between. With width
        // 400, alphaStartSwipeDistance 0.1 and alphaEndSwipeDistance 0.6, the bounds are 40 and 240, so an offset of 140 gives 0.5. Equal
        // bounds always hit a first branch, so the division never divides by zero.
        float f2 = swipeDismissBehavior.alphaStartSwipeDistance * width;
        float width2 = view.getWidth() * swipeDismissBehavior.alphaEndSwipeDistance;
        int i3 = i - this.startX;
        float abs = Math.abs(i3);
        if (abs <= f2) {
            f = 1.0f;
        } else if (abs >= width2) {
            f = 0.0f;
        } else {
            f = Math.min(Math.max(0.0f, 1.0f - ((abs - f2) / (width2 - f2))), 1.0f);
        }
        view.setAlpha(f);
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewReleased(View view, float f, float f2) {
        int i;
        boolean z;
        // Clearing the pointer lets any pointer capture the view next.
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        if (f != 0.0f) {
            boolean z2 = ViewCompat.getLayoutDirection(view) == 1;
            int i2 = swipeDismissBehavior.swipeDirection;
            // With a nonzero velocity, the fling direction decides dismissal. swipeDirection 2 dismisses on any
            // fling, and swipeDirection 0 and 1 accept only one direction, which flips under RTL.
            if (i2 == 2) {
                z = true;
            } else {
                if (i2 != 0) {
                    if (i2 != 1) {
                        z = false;
                    } else if (z2) {
                        if (f > 0.0f) {
                            z = true;
                        } else {
                            z = false;
                        }
                    } else {
                        if (f < 0.0f) {
                            z = true;
                        } else {
                            z = false;
                        }
                    }
                } else if (z2) {
                    if (f < 0.0f) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    if (f > 0.0f) {
                        z = true;
                    } else {
                        z = false;
                    }
                }
            }
            if (!z) {
                i = this.startX;
            } else if (f < 0.0f || view.getLeft() < this.startX) {
                i = this.startX - width;
            } else {
                i = this.startX + width;
            }
        } else {
            int left = view.getLeft() - this.startX;
            // Without velocity, dismissal needs an offset of at least dragDismissThreshold*width rounded. With width
            // 300 and dragDismissThreshold 0.5 that is 150 px in either direction.
            int round = Math.round(view.getWidth() * swipeDismissBehavior.dragDismissThreshold);
            if (Math.abs(left) >= round) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                if (left < 0) {
                    i = this.startX - width;
                } else {
                    i = this.startX + width;
                }
            } else {
                i = this.startX;
            }
        }
        boolean z3 = z;
        // When the drag helper starts settling, the outcome is handed to a runnable posted for the
        // next animation frame. Otherwise the listener is called directly, and only on dismissal.
        if (swipeDismissBehavior.viewDragHelper.settleCapturedViewAt(i, view.getTop())) {
            // SwipeDismissBehavior's own settle runnable is private. This one does the same: it
            // settles a step each animation frame and reports a dismissal once settling ends.
            Runnable settleRunnable = new Runnable() {
                @Override
                public void run() {
                    ViewDragHelper viewDragHelper = swipeDismissBehavior.viewDragHelper;
                    if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                        ViewCompat.postOnAnimation(view, this);
                    } else if (z3 && swipeDismissBehavior.listener != null) {
                        swipeDismissBehavior.listener.onDismiss(view);
                    }
                }
            };
            ViewCompat.postOnAnimation(view, settleRunnable);
        } else if (z3) {
            SwipeDismissBehavior.OnDismissListener dismissListener = swipeDismissBehavior.listener;
            if (dismissListener != null) {
                dismissListener.onDismiss(view);
            }
        }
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
