/*
 * Handles taps on a square grid page by mapping the tapped cell back to the full item list. An
 * item of type http sends a VIEW intent for its path. Any other item starts an AppInstallHelper
 * install once; while the item stays checked, later taps only show a toast.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldero.nbjb.jmportal.activity.helper.AppInstallHelper;
import com.eldero.platform.util.NetworkUtil;

class SquareItemClickListener implements AdapterView.OnItemClickListener {
	final SquarePagerAdapter owner;
	private final int page;
	
    SquareItemClickListener(SquarePagerAdapter owner, int page)
    {
        this.owner = owner;
        this.page = page;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// page*12+position turns a cell into its index in owner.items; page 1, cell 4 is item 16.
		if (owner.items.get(page*12+position).getType().equals("http")) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(owner.items.get(page*12+position).getPath());   
			intent.setData(uri);
			owner.activity.startActivity(intent);
		} else {
			if(!owner.items.get(page*12+position).getChecked()){
				if (NetworkUtil.isConnected(owner.activity)) {
					// Both branches mark the item checked before installing and differ only in the
					// connected flag they pass on. taskCounter++ passes the current value and then
					// advances the owner's counter.
					owner.items.get(page*12+position).setChecked(true);
					AppInstallHelper installer = new AppInstallHelper();
					installer.startInstall(owner.items.get(page*12+position).getContent(), page*12+position, owner.taskCounter++, true, owner.activity,owner.items,owner.imageResIds);					
				} else {
					owner.items.get(page*12+position).setChecked(true);
					AppInstallHelper installer = new AppInstallHelper();
					installer.startInstall(owner.items.get(page*12+position).getContent(), page*12+position, owner.taskCounter++, false, owner.activity,owner.items,owner.imageResIds);
				}							
			}else{
				Toast.makeText(owner.activity, owner.items.get(page*12+position).getTitle()+"已在下载列表中", Toast.LENGTH_LONG).show();				
			}			
		}
		 
	}

}
