package standin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for an extension app, another app a phone would have: its activity answers
 * {@code com.eldebex.smsparser.api.action.BIND_EXTENSION} and describes itself in its meta-data
 * ({@code extensionTitle}, {@code extensionDescription}), which is what the app's drawer lists.
 * Register it with {@link #register()}.
 */
public class ExtensionAppActivity extends Activity {
    /** The package of the stand-in app. */
    public static final String PACKAGE = "standin.extension";
    public static final String TITLE = "Parcel tracker";

    /** Installs the stand-in app's activity in the package manager of the running application. */
    public static ComponentName register() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(PACKAGE, ExtensionAppActivity.class.getName());
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        info.metaData = new Bundle();
        info.metaData.putString("extensionTitle", TITLE);
        info.metaData.putString("extensionDescription", "Tracks the parcels your messages mention");
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, new IntentFilter("com.eldebex.smsparser.api.action.BIND_EXTENSION"));
        return name;
    }
}
