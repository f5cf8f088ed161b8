/*
 * Clears the checked flag of the item at a position captured at construction when its dialog
 * button is pressed; the list itself is not changed.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.content.DialogInterface;

import com.eldero.model.entity.FormData;

import java.util.List;

class ItemCancelListener implements DialogInterface.OnClickListener {
	final AppInstallHelper outer;
	private final List items;
	private final int position;

	ItemCancelListener(AppInstallHelper outer, List items, int position) {
		this.outer = outer;
		this.items = items;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((FormData) this.items.get(this.position)).setChecked(false);
	}
}
