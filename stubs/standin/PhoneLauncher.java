package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowRoleManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone itself: the launcher that starts the app. Robolectric is the device; this
 * class plugs in the stand-in SMS and contacts stores, fills them from an optional text file, starts
 * the app as the launcher icon does (Robolectric creates the Application, then MainActivity starts),
 * prints the text of the views on screen and saves a PNG of each screen.
 *
 * <p>System properties: {@code phone.data} the text file (format in README.md), {@code phone.grant}
 * {@code true} to play the user who accepts what the app asks for (the SMS role, the permissions),
 * {@code phone.out} the folder for the PNGs (default {@code target/phone}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneLauncher {
    private int shot;

    /** {@code PhoneLauncher [data file]}: the same run from a plain JVM (test class path). */
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("phone.data", args[0]);
        }
        System.exit(JUnitCore.runClasses(PhoneLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SmsStoreProvider.register();
        ContactsStoreProvider.register();
        ExtensionAppActivity.register();
        ParserAppService.register();
        SmsServiceStandIn.register();
        String data = System.getProperty("phone.data", "");
        if (!data.isEmpty()) {
            load(new File(data));
        }

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        show(activity, "start");

        if (Boolean.getBoolean("phone.grant")) {
            // The user presses the button the start screen shows and accepts what the system asks.
            for (int step = 0; step < 2 && answer(controller); step++) {
                show(activity, "granted " + (step + 1));
            }
        }

        ImageButton menuButton = findMenuButton(activity.getWindow().getDecorView(), activity.getString(R.string.drawer_open));
        if (menuButton != null) {
            menuButton.performClick();
            show(activity, "drawer");
        }
    }

    /** Loads contacts and messages; see README.md for the format. */
    private static void load(File file) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", 4);
            for (int i = 0; i < f.length; i++) {
                f[i] = f[i].trim();
            }
            ContentValues values = new ContentValues();
            if (f[0].equals("contact")) {
                values.put(ContactsContract.Data.DISPLAY_NAME, f[1]);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, f[2]);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            } else if (f[0].equals("in") || f[0].equals("out")) {
                boolean incoming = f[0].equals("in");
                values.put("address", f[1]);
                values.put("date", format.parse(f[2]).getTime());
                values.put("body", f[3]);
                values.put("type", incoming ? 1 : 2);
                values.put("read", incoming ? 0 : 1);
                resolver.insert(Uri.parse(incoming ? "content://sms/inbox" : "content://sms/sent"), values);
            } else {
                throw new IllegalArgumentException("Unknown line in " + file + ": " + line);
            }
        }
        System.out.println("Loaded " + file);
    }

    /**
     * Plays the user on the start screen: presses its visible button and accepts the request it
     * makes. Returns false when the screen shows no button.
     */
    private static boolean answer(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        Button button = findShownButton(activity.getWindow().getDecorView());
        if (button == null) {
            return false;
        }
        System.out.println("> The user presses \"" + button.getText() + "\"");
        button.performClick();
        ShadowActivity shadowActivity = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadowActivity.getNextStartedActivityForResult();
        ShadowActivity.PermissionsRequest permissions = shadowActivity.getLastRequestedPermission();
        controller.pause();
        if (request != null && "android.app.role.action.REQUEST_ROLE".equals(request.intent.getAction())) {
            System.out.println("> The system asks: " + request.intent.getAction() + "; the user accepts");
            ShadowRoleManager roleManager = Shadow.extract(activity.getSystemService(RoleManager.class));
            roleManager.addHeldRole(RoleManager.ROLE_SMS);
            shadowActivity.receiveResult(request.intent, Activity.RESULT_OK, null);
        } else if (permissions != null) {
            System.out.println("> The system asks for " + Arrays.toString(permissions.requestedPermissions) + "; the user allows");
            Application application = RuntimeEnvironment.getApplication();
            shadowOf(application).grantPermissions(permissions.requestedPermissions);
            int[] results = new int[permissions.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions, results);
        }
        controller.resume();
        return true;
    }

    /** Lets the main looper and the animations run, prints the screen's text and saves it as PNG. */
    private void show(Activity activity, String title) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing drives scroll-based animations such as the drawer's slide; the real-time pause lets
        // the background loads (each conversation waits for a parser app up to 2 s) reach the screen.
        for (int i = 0; i < 40; i++) {
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(200);
        }
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("phone.out", "target/phone"));
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shot, title.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== Screen: " + title + " (" + png + ")");
        print(root);
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println((view instanceof Button ? "[" + text + "]" : text.toString()));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static Button findShownButton(View view) {
        if (view instanceof Button && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button button = findShownButton(group.getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    private static ImageButton findMenuButton(View view, String description) {
        if (view instanceof ImageButton && view.isShown() && description.equals(String.valueOf(view.getContentDescription()))) {
            return (ImageButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageButton button = findMenuButton(group.getChildAt(i), description);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
