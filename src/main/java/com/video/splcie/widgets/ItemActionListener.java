/*
 * Callbacks for an item action with its resource, or a long click by position.
 */
package com.video.splcie.widgets;

import mobi.charmer.lib.resource.WBRes;

 public interface ItemActionListener {
    void itemUp(WBRes res);
    void itemLongClick(int position);
}
