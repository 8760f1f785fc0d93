/*
 * Item decoration for the conversation list that reads header texts from fragment.source.headers
 * by adapter position. getItemOffsets reserves a band above each item that has a header, and
 * onDrawOver draws the text centred across the list in that band. Both read the fragment's current
 * source on each call, so they follow a source swap without being rebuilt. Both throw if source
 * has never been set.
 */
package app.conversation2;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import sms.details.MessageSource;

// Draws the source's header texts above the conversation items.
public final class DateHeaderDecoration extends RecyclerView.ItemDecoration {
    public final ConversationFragment fragment;
    public final int headerHeight;
    public final Paint paint;

    public DateHeaderDecoration(ConversationFragment fragment) {
        this.fragment = fragment;
        // Example: at density 2, textSize is 24 px and headerHeight 48 px.
        float textSize = 12 * Resources.getSystem().getDisplayMetrics().density;
        headerHeight = (int) (2 * textSize);
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(-7829368);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // For a view that is being removed, getChildAdapterPosition can return
        // RecyclerView.NO_POSITION (-1), and that value goes to headers.get as is.
        int position = parent.getChildAdapterPosition(view);
        MessageSource messageSource = fragment.source;
        if (messageSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("source");
            throw null;
        }
        // Items without a header keep outRect as it came in; only items with one get a top offset
        // of headerHeight.
        if ((String) messageSource.headers.get(position) != null) {
            outRect.set(0, headerHeight, 0, 0);
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            int position = parent.getChildAdapterPosition(child);
            MessageSource messageSource = this.fragment.source;
            if (messageSource == null) {
                Intrinsics.throwUninitializedPropertyAccessException("source");
                throw null;
            }
            String header = (String) messageSource.headers.get(position);
            if (header != null) {
                // The canvas width is halved as an int, so a width of 1081 gives 540; the text
                // then starts half its measured width to the left of that point.
                float center = canvas.getWidth() / 2;
                Paint headerPaint = this.paint;
                // The y value is the text baseline. Using the child's top puts the text inside the
                // band reserved in getItemOffsets, above the item.
                canvas.drawText(header, center - headerPaint.measureText(header) / 2, child.getTop(), headerPaint);
            }
        }
    }
}
