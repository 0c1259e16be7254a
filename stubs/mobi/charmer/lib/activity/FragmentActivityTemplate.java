/* Stand-in for the mobi.charmer.lib base activity: an androidx FragmentActivity with a wait spinner. */
package mobi.charmer.lib.activity;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

public class FragmentActivityTemplate extends FragmentActivity {
    private ProgressDialog processDialog;

    /** Shows a spinner that the user cannot dismiss. */
    public void showProcessDialog() {
        processDialog = ProgressDialog.show(this, null, null, true, false);
    }

    public void dismissProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
        processDialog = null;
    }
}
