/*
 * Dialog button handler that sends the player to a market search through the shared MarketHelper
 * instance, then closes the game activity.
 */
package com.elnelia.puzzle.drag.school;

import android.content.DialogInterface;

import com.dalriren.promo.MarketHelper;

class MoreAppsClickListener implements DialogInterface.OnClickListener {

    final GameActivity activity;

    MoreAppsClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // search the market for the publisher's other apps
        MarketHelper.getInstance().openMarketSearch(activity, "ExampleStudio");
        // Finishing comes after the market call, so the game screen closes once the search is
        // requested.
        activity.finish();
    }

}
