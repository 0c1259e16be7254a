/*
 * Wraps the androidx multiple-permissions contract for one activity that is also its callback.
 * requestPermissions stores the array, then either reports success at once or launches the system
 * prompt. When the prompt returns, onResult checks that stored array again and reports either
 * success or the names still missing; checkPermissions does the same check on demand.
 */
package com.video.splcie.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions. The answer goes straight to the activity's PermissionCallback, so
 * the activity need not forward onRequestPermissionsResult. Create it in onCreate.
 */
public class PermissionRequester {
    public interface PermissionCallback {
        void onPermissionsSatisfied();

        void onPermissionsFailed(String[] lackedPermissions);
    }

    private final ComponentActivity activity;
    private final PermissionCallback callback;
    private final ActivityResultLauncher<String[]> launcher;
    private String[] permissions = new String[0];

    private PermissionRequester(ComponentActivity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // registerForActivityResult has to run before the activity is started, which is why
        // construction belongs in onCreate; this one launcher serves every later request.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    /**
     * Binding both type bounds to one argument makes the activity its own callback.
     */
    public static <A extends ComponentActivity & PermissionCallback> PermissionRequester create(A activity) {
        return new PermissionRequester(activity, activity);
    }

    public static boolean isRuntimePermissionNeeded() {
        // Runtime permission prompts exist from API 23 (Marshmallow); below that, permissions are
        // granted at install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Reports at once when all are granted, else asks the user. */
    public void requestPermissions(String... permissions) {
        // Stored before the check so onResult and checkPermissions look at this request. An empty
        // array lacks nothing and reports satisfied without prompting.
        this.permissions = permissions;
        if (hasPermissions(permissions)) {
            callback.onPermissionsSatisfied();
        } else {
            launcher.launch(permissions);
        }
    }

    public boolean hasPermissions(String[] permissions) {
        return lacked(permissions).length == 0;
    }

    /** Whether everything last asked for is granted now. */
    public boolean checkPermissions() {
        return hasPermissions(permissions);
    }

    private String[] lacked(String[] permissions) {
        List<String> lacked = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lacked.add(permission);
            }
        }
        return lacked.toArray(new String[0]);
    }

    private void onResult(Map<String, Boolean> result) {
        // The result map is not read; the grant state is queried again for the stored array, e.g.
        // asking for CAMERA and RECORD_AUDIO with only CAMERA granted reports [RECORD_AUDIO].
        String[] lacked = lacked(permissions);
        if (lacked.length == 0) {
            callback.onPermissionsSatisfied();
        } else {
            callback.onPermissionsFailed(lacked);
        }
    }
}
