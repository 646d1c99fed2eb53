/*
 * Click handler that AdManager.showAd attaches to an ad view. A click opens the store listing of
 * the linked package through MarketHelper, which falls back to the web store.
 */
package com.dalriren.promo;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

class BannerClickListener implements OnClickListener {

    final AdManager owner;
    final Context context;
    final String packageName;

    BannerClickListener(AdManager adManager, Context applicationContext,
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
