/*
 * Handles the positive button of the no-network dialog by opening the system Settings screen from
 * the activity held in ActivityHolder.
 */
package com.jallalin;

import android.app.Activity;
import android.content.DialogInterface;

import com.jallalin.util.ActivityHolder;

final class NetworkSettingsClickListener implements
		DialogInterface.OnClickListener {

	final EntityImpl owner;

	NetworkSettingsClickListener(EntityImpl owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		android.content.Intent intent = new android.content.Intent(
				android.provider.Settings.ACTION_SETTINGS);
		((Activity) ActivityHolder.get())
				.startActivityForResult(intent, 0);
	}
}
