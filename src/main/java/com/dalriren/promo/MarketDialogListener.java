/*
 * Positive-button handler for MarketHelper's rate dialog. It notifies the optional Callback and
 * then opens the store page for the package.
 */
package com.dalriren.promo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MarketDialogListener implements OnClickListener {

    final MarketHelper owner;
    final MarketHelper.Callback callback;
    final Context context;
    final String packageName;

    MarketDialogListener(MarketHelper marketHelper, MarketHelper.Callback callbackReference, Context applicationContext,
            String aPackageName) {
        owner = marketHelper;
        callback = callbackReference;
        context = applicationContext;
        packageName = aPackageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback runs before the store is opened, so onAccept fires even if no market app or
        // browser can be launched.
        if (callback != null) {
            callback.onAccept();
        }
        owner.openMarket(context, packageName);
    }
}
