/*
 * Builds a screen that lists saved BackupModel entries by file name and reacts to the view model's
 * results, with a different path by Android version. onCreate obtains the BackupViewModel first,
 * then onCreateView checks and binds every view and builds the overlay holder. Below SDK 29 it
 * fills a single-choice list from items once both storage permissions are held, asking for them if
 * needed. From SDK 29 it exposes the import button and switches the ViewFlipper instead. Loading
 * runs as a coroutine on the view model's scope, and three StateObservers follow its backups,
 * exportResult and importResult data.
 */
package backup;

import app.backup.BackupViewModel;
import app.backup.LoadBackupsJob;

import base.BaseFragment;

import app.viewmodel.ProgressHolder;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.eldebex.smsparser.cleversms.app.AppContext;
import app.core.SingletonHolder;

import databinding.BackupBinding;

import app.sms.ActivityHost;

import app.notify.PermissionHelper;

import storage.PermissionSet;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.eldebex.smsparser.cleversms.model.BackupModel;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;

public final class BackupFragment extends BaseFragment {
   public static final int $stable = 0;
   /**
    * onRequestPermissionsResult only acts on this code, and the same constant is queued with the permission request, so the
    * two must stay equal.
    */
   private static final int CODE_STORAGE_PERMISSION = 2;
   /**
    * Assigned only in the below-SDK-29 branch of onCreateView, so from SDK 29 it stays null.
    */
   public ArrayAdapter adapter;
   public BackupBinding binding;
   /**
    * Every read is null-checked, because onDetach clears it.
    */
   public ActivityHost host;
   public ListView listView;
   public BackupViewModel viewModel;
   public RelativeLayout listLoadingView;
   /**
    * Set in onCreateView; onBackPressed reads it without a null check, so the view must have been
    * created first.
    */
   public ProgressHolder progressHolder;
   public final ActivityResultLauncher importFileLauncher;
   public final ActivityResultLauncher exportFileLauncher;
   /**
    * The four listeners share one class and are told apart by the index passed with this fragment.
    * Delete and restore are attached only below SDK 29, and import only from 29.
    */
   public final ActionClickListener onBackupClick = new ActionClickListener(this, 0);
   public final ActionClickListener onDeleteClick = new ActionClickListener(this, 1);
   public final ActionClickListener onRestoreClick = new ActionClickListener(this, 2);
   public final ActionClickListener onImportFileClick = new ActionClickListener(this, 3);
   /**
    * The adapter is constructed directly over this list, so this is the list it displays.
    */
   public final ArrayList<BackupModel> items = new ArrayList<>();

   /**
    * Both launchers are registered during construction, because AndroidX requires
    * registerForActivityResult to be called before the fragment is created. The two
    * FileResultCallbacks are told apart by index 0 and 1.
    */
   public BackupFragment() {
      ActivityResultContracts.StartActivityForResult importFileContract = new ActivityResultContracts.StartActivityForResult();
      importFileLauncher = registerForActivityResult(importFileContract, new FileResultCallback(this, 0));
      ActivityResultContracts.StartActivityForResult exportFileContract = new ActivityResultContracts.StartActivityForResult();
      exportFileLauncher = registerForActivityResult(exportFileContract, new FileResultCallback(this, 1));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(2131492917, container, false);
      int missingId;
      // Each required view is looked up in turn, and the first one missing stores its id in
      // missingId and breaks out to the throw after the block. Example: if only the list is
      // absent, the five button checks pass and missingId becomes the list's id.
      bindViews: {
         MaterialButton backupButton = (MaterialButton) view.findViewById(2131296346);
         if (backupButton == null) {
            missingId = 2131296346;
            break bindViews;
         }
         MaterialButton deleteButton = (MaterialButton) view.findViewById(2131296348);
         if (deleteButton == null) {
            missingId = 2131296348;
            break bindViews;
         }
         MaterialButton closeButton = (MaterialButton) view.findViewById(2131296349);
         if (closeButton == null) {
            missingId = 2131296349;
            break bindViews;
         }
         MaterialButton importButton = (MaterialButton) view.findViewById(2131296350);
         if (importButton == null) {
            missingId = 2131296350;
            break bindViews;
         }
         MaterialButton restoreButton = (MaterialButton) view.findViewById(2131296353);
         if (restoreButton == null) {
            missingId = 2131296353;
            break bindViews;
         }
         ListView listViewBackup = (ListView) view.findViewById(2131296505);
         if (listViewBackup == null) {
            missingId = 2131296505;
            break bindViews;
         }
         // The progress bar, both text views and the inner layout are only checked for presence
         // here; they are fetched again below when the overlay holder is built.
         if ((ProgressBar) view.findViewById(2131296641) == null) {
            missingId = 2131296641;
            break bindViews;
         }
         if ((TextView) view.findViewById(2131296752) == null) {
            missingId = 2131296752;
            break bindViews;
         }
         if ((TextView) view.findViewById(2131296782) == null) {
            missingId = 2131296782;
            break bindViews;
         }
         ViewFlipper viewFlipper = (ViewFlipper) view.findViewById(2131296831);
         if (viewFlipper == null) {
            missingId = 2131296831;
            break bindViews;
         }
         RelativeLayout listLoadingView = (RelativeLayout) view.findViewById(2131296833);
         if (listLoadingView == null) {
            missingId = 2131296833;
            break bindViews;
         }
         if ((ConstraintLayout) view.findViewById(2131296834) == null) {
            missingId = 2131296834;
            break bindViews;
         }

         // The cast requires the inflated root itself to be a ConstraintLayout.
         ConstraintLayout root = (ConstraintLayout) view;
         binding = new BackupBinding(root, backupButton, deleteButton, closeButton, importButton,
                 restoreButton, listViewBackup, viewFlipper, listLoadingView);
         View contentView = createContentView(binding, container, 0);
         ((MaterialButton) binding.backupButton).setOnClickListener(onBackupClick);
         this.listLoadingView = (RelativeLayout) binding.listLoadingView;
         listView = (ListView) binding.listViewBackup;

         // Progress overlay shown while loading
         ViewGroup contentGroup = (ViewGroup) contentView;
         // The holder's views are looked up in contentView, the view this method returns, rather
         // than in the raw inflated view.
         ProgressHolder holder = new ProgressHolder();
         holder.container = contentGroup.findViewById(2131296834);
         holder.messageView = (TextView) contentGroup.findViewById(2131296782);
         holder.progressBar = (ProgressBar) contentGroup.findViewById(2131296641);
         Button overlayButton = (Button) contentGroup.findViewById(2131296349);
         holder.button = overlayButton;
         // The overlay button hides the whole container, the same thing onBackPressed does when
         // the container is visible.
         overlayButton.setOnClickListener(v -> holder.container.setVisibility(View.GONE));
         progressHolder = holder;

         int sdkInt = Build.VERSION.SDK_INT;
         // Below SDK 29 the screen uses the list with delete and restore behind a storage
         // permission. At 29 and above it uses the import button, shows the flipper's child at
         // index 1 and starts no loading here.
         if (sdkInt < 29) {
            ((MaterialButton) binding.deleteButton).setOnClickListener(onDeleteClick);
            ((MaterialButton) binding.restoreButton).setOnClickListener(onRestoreClick);
            ArrayAdapter listAdapter = adapter = new ArrayAdapter<BackupModel>(requireContext(),
                    android.R.layout.simple_list_item_single_choice, android.R.id.text1, items) {
               // a backup is shown by its file name
               @Override
               public View getView(int position, View convertView, ViewGroup parent) {
                  TextView row = (TextView) super.getView(position, convertView, parent);
                  row.setText(new File(getItem(position).getFilePath()).getName());
                  return row;
               }
            };
            listView.setAdapter(listAdapter);
            SingletonHolder permissionHolder = PermissionHelper.HOLDER;
            // Loading starts at once only when write and read storage are both granted; otherwise
            // it waits for the result in onRequestPermissionsResult.
            if (((PermissionHelper) permissionHolder.getInstance(AppContext.context))
                    .hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    && ((PermissionHelper) permissionHolder.getInstance(AppContext.context))
                    .hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
               startLoading();
            } else {
               permissionHolder.getInstance(AppContext.context);
               // Below SDK 23 with a permission missing, nothing is requested and startLoading is
               // not called.
               if (sdkInt >= 23) {
                  // Request the storage permissions
                  String[] permissions = (String[]) new PermissionSet(1).toArray(new String[0]);
                  requestPermissions(permissions, CODE_STORAGE_PERMISSION);
               }
            }
         } else {
            ((MaterialButton) binding.importButton).setOnClickListener(onImportFileClick);
            ((ViewFlipper) binding.viewFlipper).setDisplayedChild(1);
         }

         // These are registered on every SDK level and bound to the view's lifecycle, so they stop
         // with the view rather than the fragment. The indexes 0, 1 and 2 select which handler
         // each StateObserver runs.
         viewModel.backups.observe(getViewLifecycleOwner(), new StateObserver(this, 0));
         viewModel.exportResult.observe(getViewLifecycleOwner(), new StateObserver(this, 1));
         viewModel.importResult.observe(getViewLifecycleOwner(), new StateObserver(this, 2));
         return contentView;
      }
      // Reached only through a break from bindViews; getResourceName turns the stored id into a
      // readable name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   // Clears the host reference
   @Override
   public final void onDetach() {
      super.onDetach();
      // onRequestPermissionsResult and onBackPressed null-check host, so after this they no longer reach the activity.
      host = null;
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Every grant result must equal 0 (granted). Example: [0, -1] hits -1 on the second pass and
      // sends the host to its default fragment without loading. An empty array skips the loop and
      // loads.
      if (requestCode == CODE_STORAGE_PERMISSION) {
         for (int result : grantResults) {
            if (result != 0) {
               ActivityHost activityHost = host;
               if (activityHost != null) {
                  activityHost.activity.showDefaultFragment();
               }
               return;
            }
         }
         startLoading();
      }
   }

   @Override
   public final String getTitle() {
      return requireActivity().getResources().getString(2131820859);
   }

   /**
    * A visible overlay (0 is VISIBLE) is set to 8 (GONE) and the back press ends there. Only when
    * the overlay is already hidden does back leave for the default fragment.
    */
   @Override
   public final void onBackPressed() {
      if (((View) progressHolder.container).getVisibility() == 0) {
         ((View) progressHolder.container).setVisibility(8);
      } else {
         ActivityHost activityHost = host;
         if (activityHost != null) {
            activityHost.activity.showDefaultFragment();
         }
      }
   }

   /**
    * Needs onCreateView to have set listLoadingView and onCreate to have set viewModel. It shows
    * the loading view and launches LoadBackupsJob on the view model's scope with default start,
    * returning without waiting for the job. Both the direct-permission path and
    * onRequestPermissionsResult reach it.
    */
   public final void startLoading() {
      listLoadingView.setVisibility(0);
      BackupViewModel model = viewModel;
      BuildersKt.launch(model.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBackupsJob(model, null));
   }

   /**
    * ViewModelProvider(this) scopes the model to this fragment, so after a configuration change
    * the same instance is returned.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // onCreateView and startLoading dereference viewModel, so it must be assigned before either runs.
      viewModel = new ViewModelProvider(this).get(BackupViewModel.class);
   }
}
