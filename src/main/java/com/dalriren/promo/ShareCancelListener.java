/*
 * Negative-button handler for ShareHelper's share dialog. It only cancels the dialog, so nothing
 * is shared.
 */
package com.dalriren.promo;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ShareCancelListener implements OnClickListener {

    final ShareHelper owner;

    ShareCancelListener(ShareHelper shareHelper) {
        owner = shareHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
