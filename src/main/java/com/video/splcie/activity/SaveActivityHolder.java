/*
 * Holds the SaveActivity it was created with.
 */
package com.video.splcie.activity;

class SaveActivityHolder
{
  final SaveActivity saveActivity;

  SaveActivityHolder(SaveActivity activity)
  {
    this.saveActivity = activity;
  }
}
