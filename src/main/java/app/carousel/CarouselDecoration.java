package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws one line per entry in items over the carousel. items is fixed at construction as an
 * unmodifiable list.
 */
public final class CarouselDecoration extends RecyclerView.ItemDecoration {
    public final List items;
    public final Paint paint = new Paint();

    public CarouselDecoration() {
        paint.setStrokeWidth(5.0f);
        paint.setColor(Color.MAGENTA);
        items = Collections.unmodifiableList(new ArrayList<Object>());
    }

    /**
     * The stroke width is reset from a dimension resource on every draw, which replaces the 5.0f
     * set in the constructor.
     */
    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Paint paint =  this.paint;
        CarouselLayoutManager manager = (CarouselLayoutManager) parent.getLayoutManager();
        // The layout manager keeps its own bounds private, so equal ones are built from it here.
        CarouselBounds managerBounds = new CarouselBounds(manager.getOrientation(), manager, manager.isHorizontal() ? 1 : 0);

        float height = parent.getResources().getDimension(2131165422);

        paint.setStrokeWidth(height);

        for (Object item : (List<Object>) items) {
            item.getClass();

            // With a blend weight of 0, each channel is pure MAGENTA, e.g. alpha = 255 * 1 + 255 *
            // 0 = 255.
            float f1 = 1.0f - 0;

            float alpha = Color.alpha(Color.MAGENTA) * f1 + Color.alpha(Color.BLUE) * 0;
            float red = Color.red(Color.MAGENTA) * f1 + Color.red(Color.BLUE) * 0;
            float green = Color.green(Color.MAGENTA) * f1 + Color.green(Color.BLUE) * 0;
            float blue = Color.blue(Color.MAGENTA) * f1 + Color.blue(Color.BLUE) * 0;

            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));

            float startX;
            float startY;
            float endX;
            float endY;

            // A vertical line when the carousel is horizontal, else a horizontal one
            if (((CarouselLayoutManager)(parent.getLayoutManager())).isHorizontal()) {
                CarouselBounds bounds = managerBounds;
                int top;
                // Orientation 0 starts the line at y = 0. Any other value starts it at the top padding.
                switch (bounds.orientation) {
                    case 0:
                        top = 0;
                        break;
                    default:
                        top = bounds.layoutManager.getPaddingTop();
                        break;
                }
                int bottom = managerBounds.getStartBound();

                // The vertical line sits at x = 0 and runs from top down to the start bound.
                startX = 0.0f;
                endX = 0.0f;
                startY = top;
                endY = bottom;
            } else {
                CarouselBounds bounds = managerBounds;
                int left;
                // For the horizontal line, orientation 0 starts at the left padding and any other value at x =
                // 0. The line ends at the end bound with y = 0.
                switch (bounds.orientation) {
                    case 0:
                        left = bounds.layoutManager.getPaddingLeft();
                        break;
                    default:
                        left = 0;
                        break;
                }
                int right = managerBounds.getEndBound();

                startX = left;
                endX = right;
                startY = 0.0f;
                endY = 0.0f;
            }

            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }
}
