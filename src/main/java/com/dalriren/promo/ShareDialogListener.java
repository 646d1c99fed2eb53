/*
 * Positive-button handler for ShareHelper's dialog. It builds a web store link for the package and
 * passes it to ShareHelper.share.
 */
package com.dalriren.promo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ShareDialogListener implements OnClickListener {

	final ShareHelper owner;
	final Context context;
	final String packageName;

	ShareDialogListener(ShareHelper shareHelper, Context applicationContext,
			String aPackageName) {
		owner = shareHelper;
		context = applicationContext;
		packageName = aPackageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The cast requires the dialog's context to be an Activity. If it is not, the
			// ClassCastException is caught and nothing is shared.
			owner.share((Activity) context, "https://play.google.com/store/apps/details?id=" + packageName);
		} catch (Exception e) {
			// not handling. only sharing if user wants to do so.
		}
	}
}
