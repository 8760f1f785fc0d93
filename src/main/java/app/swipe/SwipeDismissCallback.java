package app.swipe;

import app.viewmodel.ResourceHelper;

import app.ui.traversal.LayoutDirectionHelper;
import app.ui.traversal.ViewContentHelper;
import app.ui.traversal.ViewPostHelper;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.snackbar.DismissListener;
import app.snackbar.TimerManager;
import app.snackbar.TimerRecord;

import java.util.WeakHashMap;

/**
 * startX is the view's left edge at capture. activePointerId is -1 while no pointer holds the
 * view.
 */
public final class SwipeDismissCallback extends ResourceHelper {
    public final SwipeDismissBehavior behavior;
    public int startX;
    public int activePointerId = -1;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // app.viewmodel.ResourceHelper
    public final int clampViewPositionHorizontal(View child, int i) {
        // Reads the helper's static state before asking it for the layout direction
        WeakHashMap viewMap = ViewContentHelper.viewMap;
        boolean z = LayoutDirectionHelper.getLayoutDirection(child) == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Travel stays within one view width of startX. When g is 0 or 1, only one side is open,
        // and which side it is flips under RTL. Any other g opens both sides. For example, startX
        // 0, width 300, g 0 and LTR clamp to [0, 300].
        int i2 = swipeDismissBehavior.g;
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

    @Override // app.viewmodel.ResourceHelper
    public final int clampViewPositionVertical(View child, int i) {
        // Vertical position is pinned, so drags move only horizontally.
        return child.getTop();
    }

    @Override // app.viewmodel.ResourceHelper
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override // app.viewmodel.ResourceHelper
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.startX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // f is true only for the length of the request and is reset right after it, so it
            // reads true only while the parent handles that call.
            swipeDismissBehavior.f = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.f = false;
        }
    }

    @Override // app.viewmodel.ResourceHelper
    public final void onViewDragStateChanged(int i) {
        DismissListener dismissListener = this.behavior.d;
        if (dismissListener != null) {
            TimerRecord timerRecord = dismissListener.record;
            // States 1 and 2 pause the dismiss timeout and state 0 restores it. Any other value
            // changes nothing.
            if (i != 0) {
                if (i == 1 || i == 2) {
                    TimerManager.getInstance().pauseTimeout(timerRecord.token);
                    return;
                }
                return;
            }
            TimerManager.getInstance().restoreTimeout(timerRecord.token);
        }
    }

    @Override // app.viewmodel.ResourceHelper
    public final void onViewPositionChanged(View view, int i, int i2) {
        float f;
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Alpha is 1 within i*width of startX, 0 beyond j*width, and linear in between. With width
        // 400, i 0.1 and j 0.6, the bounds are 40 and 240, so an offset of 140 gives 0.5. Equal
        // bounds always hit a first branch, so the division never divides by zero.
        float f2 = swipeDismissBehavior.i * width;
        float width2 = view.getWidth() * swipeDismissBehavior.j;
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

    @Override // app.viewmodel.ResourceHelper
    public final void onViewReleased(View view, float f, float f2) {
        int i;
        boolean z;
        // Clearing the pointer lets any pointer capture the view next.
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        if (f != 0.0f) {
            WeakHashMap viewMap = ViewContentHelper.viewMap;
            boolean z2 = LayoutDirectionHelper.getLayoutDirection(view) == 1;
            int i2 = swipeDismissBehavior.g;
            // With a nonzero velocity, the fling direction decides dismissal. g 2 dismisses on any
            // fling, and g 0 and 1 accept only one direction, which flips under RTL.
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
            // Without velocity, dismissal needs an offset of at least h*width rounded. With width
            // 300 and h 0.5 that is 150 px in either direction.
            int round = Math.round(view.getWidth() * swipeDismissBehavior.h);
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
        // When c.q returns true, the outcome is handed to a runnable posted for the next animation
        // frame. Otherwise the listener is called directly, and only on dismissal.
        if (swipeDismissBehavior.c.q(i, view.getTop())) {
            androidx.lifecycle.W_2 settleRunnable = new androidx.lifecycle.W_2(swipeDismissBehavior, view, z3);
            WeakHashMap viewMap = ViewContentHelper.viewMap;
            ViewPostHelper.postOnAnimation(view, settleRunnable);
        } else if (z3) {
            DismissListener dismissListener = swipeDismissBehavior.d;
            if (dismissListener != null) {
                dismissListener.onDismiss(view);
            }
        }
    }

    @Override // app.viewmodel.ResourceHelper
    public final boolean tryCaptureView(View view, int i) {
        int i2 = this.activePointerId;
        // Only the pointer that already holds the view, or any pointer when none does, gets as far
        // as v.
        if (i2 == -1 || i2 == i) {
            return this.behavior.v(view);
        }
        return false;
    }
}
