/*
 * Lazily created singleton that shares text through the system chooser and can show a confirmation
 * dialog first. The dialog's positive button hands off to ShareDialogListener, which builds a
 * store link and calls share. The negative button, if shown, uses ShareCancelListener.
 */
package com.dalriren.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;

public class ShareHelper {

	private static ShareHelper instance = null;

	/**
	 * A resource id of 0 marks an unset title, icon, message or negative button.
	 */
	private final int reserved = 0;

	private ShareHelper() {
	}

	public static ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}

		return instance;
	}

	public void share(Activity activity, String content) {
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, content);

			// Wrapping the intent in a chooser lets the user pick the target app each time; any
			// failure is swallowed.
			activity.startActivity(Intent.createChooser(sendIntent, "Share"));

		} catch (Exception e) {
			// not handling. only sharing if user wants it.
		}

	}

	public void showShareDialog(Context context, String packageName,
			int positiveButtonResource, int negativeButtonResource,
			int iconResource, int titleResource, int messageResource,
			boolean isCancelable) {

		// If either the context or the package name is missing, no dialog is shown.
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

				// The positive button is always added, so positiveButtonResource must be a real
				// string id. getString on 0 throws, and the catch then drops the whole dialog.
				builder.setPositiveButton(context.getResources().getString(
						positiveButtonResource), new ShareDialogListener(this,
						context, packageName));

				if (negativeButtonResource != reserved) {
					builder.setNegativeButton(context.getResources().getString(
							negativeButtonResource), new ShareCancelListener(
							this));
				}

				AlertDialog alert = builder.create();

				alert.show();
			} catch (Exception e) {
				// failed to show dialog
			}
		}
	}

}
