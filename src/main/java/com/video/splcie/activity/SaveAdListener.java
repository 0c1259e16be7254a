/*
 * Ad listener tied to a SaveActivity that ignores load failures.
 */
package com.video.splcie.activity;

import com.google.android.gms.ads.AdListener;

class SaveAdListener extends AdListener
{
  final SaveActivity saveActivity;

  SaveAdListener(SaveActivity activity)
  {
    this.saveActivity = activity;
  }

  @Override
  public void onAdFailedToLoad(int errorCode)
  {
  }
}
