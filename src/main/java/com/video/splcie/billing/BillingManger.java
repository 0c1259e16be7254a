/*
 * Stand-in for the store's billing service, which is not rebuilt: the device counts as supported
 * and the user as unpaid. Only a test's own call may change either.
 */
package com.video.splcie.billing;

import android.content.Context;

public class BillingManger {
    public interface updateListener {
        void updateUI();
    }

    private static BillingManger instance;
    private boolean vipUser;
    private boolean supportDevice = true;
    private updateListener listener;

    public static synchronized BillingManger getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManger();
        }
        return instance;
    }

    public boolean isVIPUser() {
        return vipUser;
    }

    public boolean isSupportDevice() {
        return supportDevice;
    }

    public void setListener(updateListener listener) {
        this.listener = listener;
    }

    /** For tests only: a purchase state that the store would report; the listener is told. */
    public void setVIPUser(boolean vipUser) {
        this.vipUser = vipUser;
        if (listener != null) {
            listener.updateUI();
        }
    }

    /** For tests only: a device without the store's billing. */
    public void setSupportDevice(boolean supportDevice) {
        this.supportDevice = supportDevice;
    }
}
