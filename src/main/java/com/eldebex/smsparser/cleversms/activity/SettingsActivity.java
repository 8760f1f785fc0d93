package com.eldebex.smsparser.cleversms.activity;

import android.content.Intent;
import android.view.KeyEvent;

import base.BaseActivity;
import app.settings.SettingsFragment;

import com.eldebex.smsparser.cleversms.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends BaseActivity {
    @Override
    public final void setupContent() {
        // The settings fragment fills the activity's fragment container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();
    }

    /**
     * Back does not call super; it restarts MainActivity with CLEAR_TOP, which clears activities
     * above it, and uses a fade transition.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // After launching MainActivity on KEYCODE_BACK the event is consumed, so its key-up
        // does not reach onBackPressed and launch MainActivity a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
