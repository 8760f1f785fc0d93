package app.conversation;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;
import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * The status screen's buttons. Kind 0 asks to become the default SMS app (the SMS role from API
 * 29, the change-default intent before); any other kind requests the permissions with request
 * code 1, which MainActivity.onRequestPermissionsResult answers. Either way StatusFragment checks
 * again when it resumes.
 */
public final class DefaultSmsClickListener implements View.OnClickListener {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE
    };

    public final StatusFragment fragment;
    public final int kind;

    public DefaultSmsClickListener(StatusFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = fragment.requireActivity();
        if (kind == 0) {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                RoleManager roleManager = activity.getSystemService(RoleManager.class);
                intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
            } else {
                intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.getPackageName());
            }
            activity.startActivityForResult(intent, 1);
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
        }
    }
}
