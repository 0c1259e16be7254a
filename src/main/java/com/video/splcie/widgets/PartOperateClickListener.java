/*
 * Forwards a click to the owning PartOperateView's listener as a split of the part selected at
 * click time. It does nothing when no listener is set.
 */
package com.video.splcie.widgets;

import android.view.View;

 class PartOperateClickListener implements View.OnClickListener{

    final PartOperateView operateView;

    PartOperateClickListener(PartOperateView operateView) {
        this.operateView = operateView;
    }

    @Override
    public void onClick(View v) {
        if (operateView.operateListener != null){
            operateView.operateListener.onSplit(operateView.selectedPart);
        }
    }
}
