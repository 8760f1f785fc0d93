package scratch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindingHolder;
import base.BaseActivity;
import base.BaseFragment;
import com.eldebex.smsparser.cleversms.R;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchBaseTest {
    public static class F extends BaseFragment {
        @Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
            View v = i.inflate(R.layout.fragment_status, c, false);
            ViewBindingHolder h = new ViewBindingHolder((ConstraintLayout) v, v.findViewById(R.id.actionDone), v.findViewById(R.id.actionPermissions), v.findViewById(R.id.noDefaultAppCTA), v.findViewById(R.id.permissionsCTA));
            h.noDefaultAppCTA.setVisibility(0); h.actionPermissions.setVisibility(0);
            return createContentView(h, c, 0);
        }
        @Override public String getTitle() { return getString(R.string.fragment_title_status); }
    }
    public static class A extends BaseActivity {
        @Override public void setupContent() { getSupportFragmentManager().beginTransaction().add(R.id.container, new F()).commit(); }
    }
    static void png(BaseActivity a, String f) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void png() throws Exception {
        A a = Robolectric.buildActivity(A.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        png(a, "/tmp/scratch1.png");
        for (int k=0;k<a.toolbar.getChildCount();k++) if (a.toolbar.getChildAt(k) instanceof android.widget.ImageButton) a.toolbar.getChildAt(k).performClick();
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        for (int i = 0; i < 40; i++) { png(a, "/tmp/scratchx.png"); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }
        a.navigationView.getMenu().add(R.id.plugins_group, 5, 100, "Plugin X");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        System.out.println("children " + a.toolbar.getChildCount() + " nav=" + a.toolbar.getNavigationIcon() + " vis=" + a.drawerLayout.isDrawerVisible(android.view.Gravity.START) + " drawer open " + a.drawerLayout.isDrawerOpen(android.view.Gravity.START));
        png(a, "/tmp/scratch2.png");
    }
}
