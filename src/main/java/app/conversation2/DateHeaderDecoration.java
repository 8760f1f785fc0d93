package app.conversation2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import g0.e0_2;
import g0.u0_2;
import g0.y0_2;

import sms.details.MessageSource;

// Draws the source's header texts above the conversation items.
public final class DateHeaderDecoration extends e0_2 {
    public final ConversationFragment fragment;
    public final int headerHeight;
    public final Paint paint;

    public DateHeaderDecoration(ConversationFragment fragment) {
        this.fragment = fragment;
        // 12 scaled by the system display density, not the fragment's context. At density 2.0 the
        // text is 24 px and the header band is 48 px.
        float textSize = 12 * Resources.getSystem().getDisplayMetrics().density;
        headerHeight = (int) (2 * textSize);
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(-7829368);
    }

    @Override
    public final void d(Rect outRect, View view, RecyclerView parent, u0_2 state) {
        f2.i_2.i(outRect, "outRect");
        f2.i_2.i(view, "view");
        f2.i_2.i(parent, "parent");
        f2.i_2.i(state, "state");
        y0_2 viewHolder = RecyclerView.M(view);
        int position = viewHolder != null ? viewHolder.c() : -1;
        MessageSource messageSource = fragment.source;
        if (messageSource == null) {
            f2.i_2.w("source");
            throw null;
        }
        if ((String) messageSource.headers.get(position) != null) {
            outRect.set(0, headerHeight, 0, 0);
        }
    }

    @Override
    public final void f(Canvas c, RecyclerView parent, u0_2 state) {
        f2.i_2.i(c, "c");
        f2.i_2.i(parent, "parent");
        f2.i_2.i(state, "state");
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = parent.getChildAt(index);
            y0_2 viewHolder = RecyclerView.M(childAt);
            int position = viewHolder != null ? viewHolder.c() : -1;
            MessageSource messageSource = this.fragment.source;
            if (messageSource == null) {
                f2.i_2.w("source");
                throw null;
            }
            String header = (String) messageSource.headers.get(position);
            if (header != null) {
                // Integer division happens before the float conversion, so an odd width loses half
                // a pixel.
                float center = c.getWidth() / 2;
                Paint headerPaint = this.paint;
                // The y value is the text baseline. Using the child's top puts the text inside the
                // band reserved in d, above the item.
                c.drawText(header, center - headerPaint.measureText(header) / 2, childAt.getTop(), headerPaint);
            }
        }
    }
}
