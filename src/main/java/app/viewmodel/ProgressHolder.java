package app.viewmodel;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The overlay a screen shows while a long job runs: a spinner and a message while it works, then the
 * final message with a button that closes the overlay.
 */
public final class ProgressHolder {
    public View container;
    public TextView messageView;
    public ProgressBar progressBar;
    public Button button;

    // An operation starts: the overlay shows the spinner and the message, without the close button.
    public final void showProgress(String message) {
        messageView.setText(message);
        progressBar.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    // The operation ended: the spinner goes and the close button comes with the final message.
    public final void showResult(String message) {
        messageView.setText(message);
        progressBar.setVisibility(View.INVISIBLE);
        button.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }
}
