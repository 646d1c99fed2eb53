/*
 * Dialog button handler that opens the market page for the package named in
 * MainActivity.moreGamesPackageOne, then finishes the game activity.
 */
package com.elnelia.puzzle.drag.school;

import android.content.DialogInterface;

import com.dalriren.promo.MarketHelper;

class StoreLinkClickListener implements DialogInterface.OnClickListener {

    final GameActivity activity;

    StoreLinkClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package name is read from MainActivity on each click.
        MarketHelper.getInstance().openMarket(activity, MainActivity.moreGamesPackageOne);
        activity.finish();
    }

}
