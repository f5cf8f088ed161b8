package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AudioPlayClickListener implements View.OnClickListener{
	final PicturePagerAdapter owner;
	private final int position;
	AudioPlayClickListener(PicturePagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The check repeats at tap time because the listener is attached even when the button is
		// hidden, so a null or empty summary makes the tap do nothing.
		if(owner.items.get(position).getSummary()!=null&&!owner.items.get(position).getSummary().equals("")){
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri uri = Uri.parse(owner.items.get(position).getSummary());
			System.out.println(owner.items.get(position).getSummary());
			intent.setDataAndType(uri,"audio/*");
			owner.activity.startActivity(intent);
		}
	}
	

}
