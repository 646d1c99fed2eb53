/*
 * Click handler that AdManager.showAdOfType attaches to an ad view. A click opens the store
 * listing of the linked package through MarketHelper, which tries the market app first and then
 * the web.
 */
package com.dalriren.promo;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

class FeatureClickListener implements OnClickListener {

    final AdManager owner;
    final Context context;
    final String packageName;

    FeatureClickListener(AdManager adManager, Context applicationContext,
            String linkedPackageName) {
        owner = adManager;
        context = applicationContext;
        packageName = linkedPackageName;
    }

    @Override
    public void onClick(View v) {
        MarketHelper.getInstance().openMarket(context, packageName);
    }
}
