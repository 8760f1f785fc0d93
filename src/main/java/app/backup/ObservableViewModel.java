package app.backup;

import android.app.Application;

import androidx.lifecycle.B_2;

/**
 * Base view model with one state holder created at construction.
 */
public class ObservableViewModel extends androidx.lifecycle.a_2 {
    public final B_2 state;

    public ObservableViewModel(Application application) {
        super(application);
        this.state = new B_2();
    }
}
