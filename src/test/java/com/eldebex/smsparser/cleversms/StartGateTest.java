/*
 * Drives MainActivity's start-up through its three states. Without the SMS role, the status
 * fragment offers the role request. With the role but no permissions, it offers the permission
 * request. Once permissions come back granted, it hands over to the conversation list. Each test
 * starts a fresh activity, optionally marks ROLE_SMS as held first, and presses the status
 * fragment's buttons through its view binding.
 */
package com.eldebex.smsparser.cleversms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import app.conversation.StatusFragment;

import com.eldebex.smsparser.cleversms.activity.MainActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowRoleManager;

import standin.ContactsStoreProvider;
import standin.SmsStoreProvider;

/** The start-up gate: default SMS app, then permissions, then the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class StartGateTest {
    /**
     * The grant test hands all three back as granted; the request test only needs them to be among
     * those asked for.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS};

    @Before
    public void setUp() {
        SmsStoreProvider.register();
        ContactsStoreProvider.register();
    }

    /**
     * setup() runs the activity through create, start, resume and visible. Idling the main looper
     * then runs work posted during those steps, so the first fragment is in place before tests
     * read currentFragment.
     */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Marks ROLE_SMS as held on the shadow RoleManager, which makes the activity see itself as the
     * default SMS app. It is called before start() so the first screen reflects it.
     */
    private static void holdSmsRole() {
        ShadowRoleManager roleManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(RoleManager.class));
        roleManager.addHeldRole(RoleManager.ROLE_SMS);
    }

    @Test
    public void notTheDefaultSmsApp_asksForTheSmsRole() {
        MainActivity activity = start().get();
        StatusFragment status = (StatusFragment) activity.currentFragment;
        // Without the role, the default-app prompt and its button show, while the permission
        // prompt and its button stay hidden.
        assertEquals(View.VISIBLE, status.binding.noDefaultAppCTA.getVisibility());
        assertEquals(View.VISIBLE, status.binding.actionPermissions.getVisibility());
        assertEquals(View.GONE, status.binding.permissionsCTA.getVisibility());
        assertEquals(View.GONE, status.binding.actionDone.getVisibility());

        // The click must start an activity for result with the role request action and ROLE_SMS as
        // the role name extra.
        status.binding.actionPermissions.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.app.role.action.REQUEST_ROLE", request.intent.getAction());
        assertEquals(RoleManager.ROLE_SMS, request.intent.getStringExtra("android.intent.extra.ROLE_NAME"));
    }

    @Test
    public void permissionsMissing_requestsThemWithCode1() {
        holdSmsRole();
        MainActivity activity = start().get();
        StatusFragment status = (StatusFragment) activity.currentFragment;
        // With the role held, the role prompt is gone, and the permission prompt and its button
        // show.
        assertEquals(View.GONE, status.binding.noDefaultAppCTA.getVisibility());
        assertEquals(View.VISIBLE, status.binding.permissionsCTA.getVisibility());
        assertEquals(View.VISIBLE, status.binding.actionDone.getVisibility());

        status.binding.actionDone.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // containsAll lets the request ask for more than these three. Request code 1 is the one
        // the grant test feeds back.
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(PERMISSIONS)));
    }

    @Test
    public void permissionsGranted_handsOverToTheConversationList() {
        holdSmsRole();
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        StatusFragment status = (StatusFragment) activity.currentFragment;

        // The steps follow the device order: the permission dialog pauses the activity,
        // permissions are granted before the result arrives with code 1, then onResume follows.
        // Idling afterwards runs the fragment transaction.
        status.binding.actionDone.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        controller.pause();
        int[] granted = new int[PERMISSIONS.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(1, PERMISSIONS, granted);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The conversation list is added and shown, and the status fragment has been removed
        // rather than just hidden.
        assertTrue(activity.conversationsFragment.isAdded());
        assertFalse(activity.conversationsFragment.isHidden());
        assertFalse(status.isAdded());
    }
}
