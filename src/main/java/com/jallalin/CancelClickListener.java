/*
 * Handles the negative button of the no-network dialog; the click adds nothing beyond the dialog's
 * own dismissal.
 */
package com.jallalin;

import android.content.DialogInterface;

final class CancelClickListener implements
		DialogInterface.OnClickListener {
	final EntityImpl owner;

	CancelClickListener(EntityImpl owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
