/*
 * Lets callers attach one click listener without knowing the implementing type.
 */
package com.video.splcie.widgets;

import android.view.View;

 public interface ClickListenerSetter {
    public void setOnClickListener(View.OnClickListener onClickListener);
}
