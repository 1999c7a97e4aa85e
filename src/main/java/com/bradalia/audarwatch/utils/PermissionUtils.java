/*
 * Requests one runtime permission for an activity, first showing a location-permission explanation
 * when the system says the user refused before. It also checks the arrays handed to
 * onRequestPermissionsResult, and offers a dialog fragment that reports a refusal. The
 * finishActivity choice travels two ways: the explanation's cancel listener captures it, and the
 * fragment keeps it in its arguments bundle.
 */
package com.bradalia.audarwatch.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.bradalia.audarwatch.R;

/**
 * Runtime permission requests for the location screens.
 */
public class PermissionUtils {

    /**
     * Asks for the permission; the answer arrives in the activity's onRequestPermissionsResult.
     * If the user refused before, an explanation is shown first; cancelling it finishes the
     * activity when finishActivity is set.
     */
    public static void requestPermission(final AppCompatActivity activity, final int requestCode,
                                         final String permission, final boolean finishActivity) {
        // This is true only after an earlier refusal; on a first request, or once the system will
        // no longer show an explanation, the else branch asks at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.permissionsdlocation)
                    .setMessage(R.string.location_permission_message)
                    .setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request goes out only if the user confirms, and its result
                            // reaches the activity with the same requestCode.
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling means no request is made, so the activity receives no
                            // result callback; whether to close it is the caller's choice.
                            if (finishActivity) {
                                activity.finish();
                            }
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /** True when the results of a request grant the given permission. */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        // Bounding by both arrays tolerates unequal lengths; the first matching entry decides, and
        // a missing permission or empty arrays give false.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Tells the user the permission was refused; closing it finishes the activity when
     * finishActivity is set.
     */
    public static class PermissionDeniedDialog extends DialogFragment {

        private static final String ARG_FINISH_ACTIVITY = "finish";

        /**
         * Use this factory rather than the constructor: onDismiss reads the flag through
         * requireArguments, which throws when no arguments were set.
         */
        public static PermissionDeniedDialog newInstance(boolean finishActivity) {
            Bundle args = new Bundle();
            args.putBoolean(ARG_FINISH_ACTIVITY, finishActivity);
            PermissionDeniedDialog dialog = new PermissionDeniedDialog();
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.permissionsdlocation)
                    .setMessage(R.string.location_permission_message)
                    .setPositiveButton(R.string.common_sure, null)
                    .create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity can be null once the fragment is detached, so the activity is finished
            // only while one is attached.
            if (requireArguments().getBoolean(ARG_FINISH_ACTIVITY) && getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
