/*
 * Wraps the push message table and the push-sort table. It offers paged reads, delete and
 * mark-read by code, and the set of checked category ids. Each call builds a new DAO from the
 * given context, and the class keeps no state.
 */
package com.eldero.model.splash;

import android.content.Context;

import com.eldero.model.dao.PushDao;
import com.eldero.model.dao.PushSortDao;
import com.eldero.model.entity.ChannelConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class PushInfoManager {

	
	public ArrayList<ChannelConfig> getPushInfos(Context context, int offset) {
		PushDao dao = new PushDao(context);
		// offset is passed unchanged to the DAO's page query.
		return dao.queryPage(offset);
	}

	public boolean deleteInfo(Context context, String code) {
		PushDao dao = new PushDao(context);
		return dao.deleteByInfoId(code);
	}

	public LinkedHashSet<String> getCheckedIds(Context context) {
		PushSortDao dao = new PushSortDao(context);
		return dao.getCheckedIds();
	}

	public void markRead(Context context, ChannelConfig message) {
		// Delegates by the message's code, so both overloads mark the same row.
		markRead(context, message.getCode());
	}

	public void markRead(Context context, String code) {
		PushDao dao = new PushDao(context);
		dao.markRead(code);
	}
}
