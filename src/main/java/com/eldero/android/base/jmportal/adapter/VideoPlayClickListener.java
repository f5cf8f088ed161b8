package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class VideoPlayClickListener implements View.OnClickListener{

	final PicturePagerAdapter owner;
	private final int position;
	VideoPlayClickListener(PicturePagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The check repeats at tap time because the listener is set even on hidden buttons. If no
		// app can handle the intent, startActivity throws ActivityNotFoundException.
		if (owner.items.get(position).getLocation() != null
				&& !owner.items.get(position).getLocation().equals("")) {
			Uri uri = Uri.parse(owner.items.get(position).getLocation());
			System.out.println(owner.items.get(position).getLocation());
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/*");
			owner.activity.startActivity(intent);
		} 
	}

}
