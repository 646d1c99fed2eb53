package com.dalriren.promo;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dalriren.helpers.ActivityLauncher;

public class MarketHelper {

    private static MarketHelper instance = null;

    /**
     * Resource id 0 means an element was not supplied, so that part of the dialog is skipped.
     */
    private final int reserved = 0;

    private MarketHelper() {
    }

    public static MarketHelper getInstance() {
        if (instance == null) {
            instance = new MarketHelper();
        }

        return instance;
    }

    public void showRateDialog(Context context, String packageName,
                               int positiveButtonResource, int negativeButtonResource,
                               int iconResource, int titleResource, int messageResource,
                               boolean isCancelable) {
        showRateDialog(context, packageName, positiveButtonResource,
                negativeButtonResource, iconResource, titleResource,
                messageResource, isCancelable, null);
    }

    /**
     * Show base rate package dialog if creating with callback. Data is based on
     * R resources ids. Callback may be null. And if the negative button resource is 0, the
     * negative button is not shown.
     *
     * @param context
     * @param packageName
     * @param positiveButtonResource
     * @param negativeButtonResource
     * @param iconResource
     * @param titleResource
     * @param messageResource
     * @param isCancelable
     * @param callback
     */
    public void showRateDialog(Context context, String packageName,
                               int positiveButtonResource, int negativeButtonResource,
                               int iconResource, int titleResource, int messageResource,
                               boolean isCancelable, Callback callback) {

        if (context != null && packageName != null) {
            try {
                Builder builder = new Builder(context);

                if (titleResource != reserved) {
                    builder.setTitle(titleResource);
                }

                if (iconResource != reserved) {
                    builder.setIcon(iconResource);
                }

                if (messageResource != reserved) {
                    builder.setMessage(messageResource);
                }

                builder.setCancelable(isCancelable);

                // The positive button is always added, so its resource must be a valid string id
                // or the dialog is not shown.
                builder.setPositiveButton(context.getResources().getString(
                        positiveButtonResource), new MarketDialogListener(
                        this, callback, context, packageName));

                if (negativeButtonResource != reserved) {
                    builder.setNegativeButton(context.getResources().getString(
                            negativeButtonResource), new DialogCancelListener(
                            this));
                }

                // Any failure while building or showing the dialog is swallowed and nothing is
                // shown.
                AlertDialog alert = builder.create();

                alert.show();
            } catch (Exception e) {
                // failed to show dialog
            }
        }
    }

    /**
     * Opens the default Android market to display the selected
     * {@code packageName}.
     *
     * @param context
     *            the current {@link Context}
     * @param packageName
     *            the application package name
     */
    public void openMarket(Context context, String packageName) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);

            // Tries the store app scheme first, then falls back to the web URL on the same intent.
            marketIntent.setData(Uri.parse("market://details?id="
                    + packageName));

            // try to open it directly from market
            if (!ActivityLauncher.getInstance().launch(context, marketIntent)) {
                // market not found, try using online marketplace

                marketIntent.setData(Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + packageName));

                if (!ActivityLauncher.getInstance().launch(context,
                        marketIntent)) {
                    // wasn't able to launch browser or market, inform that it
                    // is not
                    // possible to open it.
                    Toast.makeText(
                            context,
                            "Could not open Android market, please install the market app.",
                            Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            // silently ignore, perhaps display a toast.
        }
    }


    /**
     * Open developer page on google play store.
     * @param context
     * @param publisherName
     */
    public void openMarketSearch(Context context, String publisherName) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);

            marketIntent.setData(Uri.parse("market://search?q=pub:"
                    + publisherName));

            if (!ActivityLauncher.getInstance().launch(context, marketIntent)) {
                // This fallback uses http, while openMarket uses https.
                marketIntent.setData(Uri
                        .parse("http://play.google.com/store/search?q=pub:"
                                + publisherName));

                if (!ActivityLauncher.getInstance().launch(context,
                        marketIntent)) {
                    // wasn't able to launch browser or market, inform that it
                    // is not
                    // possible to open it.
                    Toast.makeText(
                            context,
                            "Could not open Android market, please install the market app.",
                            Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            // silently ignore, perhaps display a toast.
        }
    }

    // register this interface to be called after clicking on rate confirmation.
    public interface Callback {
        /**
         * Method called when dialog is accepted by user.
         */
        void onAccept();
    }
}
