/*
 * Base view model holding one untyped MutableLiveData, state, created empty for each instance.
 */
package app.backup;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ObservableViewModel extends AndroidViewModel {
    public final MutableLiveData state;

    public ObservableViewModel(Application application) {
        super(application);
        this.state = new MutableLiveData();
    }
}
