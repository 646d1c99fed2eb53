/*
 * Negative-button handler for MarketHelper's rate dialog. It only cancels the dialog, so no store
 * page opens and the callback is not invoked.
 */
package com.dalriren.promo;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogCancelListener implements OnClickListener {

    final MarketHelper owner;

    DialogCancelListener(MarketHelper marketHelper) {
        owner = marketHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
