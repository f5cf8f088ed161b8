/*
 * Owns the single SQLite database "weimenhu.db" at schema version 6 and defines the tables the
 * DAOs in this package read and write. getInstance hands out one lazily built helper; onCreate
 * builds all eight tables for a fresh install, and onUpgrade brings an older file to the same
 * layout by running switch cases that fall through from the old version to the end. Column names
 * here are the ones InfoDao, PushDao and PushSortDao use, so a column change has to be made in
 * onCreate, in a new upgrade step, and in the DAO that reads it.
 */
package com.eldero.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.platform.db.base.BaseDbHelper;

public class WeimenhuDbHelper extends BaseDbHelper {

	/**
	 * Created on the first getInstance call and never cleared, so every DAO in the process reaches
	 * the database through this one object.
	 */
	private static WeimenhuDbHelper helper;

	private WeimenhuDbHelper(Context context) {
		// The last argument is the schema version; onUpgrade's switch handles old versions 1 to 5,
		// so raising it needs a new step after case 5.
		super(context, "weimenhu.db", null, 6);
	}
	
	/**
	 * synchronized so two threads racing on the first call cannot build two helpers; the context
	 * of the first call is the one used, and later ones are ignored.
	 */
	public static synchronized WeimenhuDbHelper getInstance(Context context){
		if (helper == null) {
			helper = new WeimenhuDbHelper(context);
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 栏目表
		StringBuilder tableChannel = new StringBuilder();
		// CHANNEL is keyed by CHANNELID alone, so storing the same channel id twice violates the
		// primary key.
		tableChannel.append("CREATE TABLE ").append("CHANNEL");
		tableChannel.append("(").append("CHANNELID INTEGER(10) NOT NULL,");
		tableChannel.append("CHANNELINFO VARCHAR(1000),");
		tableChannel.append("CHANNELNAME VARCHAR(100),");
		tableChannel.append("CHANNELPIC VARCHAR(255),");
		tableChannel.append("FLAG VARCHAR(10),");
		tableChannel.append("RESIDS VARCHAR(255),");
		tableChannel.append("PRIMARY KEY (CHANNELID));");
		db.execSQL(tableChannel.toString());

		// 栏目资源表
		StringBuilder tableResource = new StringBuilder();
		tableResource.append("CREATE TABLE ").append("RESOURCE");
		tableResource.append("(").append("RESOURCEID INTEGER(10) NOT NULL,");
		tableResource.append("RESOURCENAME VARCHAR(100),");
		tableResource.append("RESOURCEPIC VARCHAR(255),");
		tableResource.append("RESOURCECATEPIC VARCHAR(255),");
		tableResource.append("RESOURCEBACKGROUNDPIC VARCHAR(255),");
		tableResource.append("RESFIRSTINFO VARCHAR(1000),");
		tableResource.append("PARRESOURCEID INTEGER(100),"); // 父级栏目id
		tableResource.append("FLAG VARCHAR(10),");
		tableResource.append("CONTENTTYPE VARCHAR(10),");
		tableResource.append("COLUMNSTATUS VARCHAR(10),");
		tableResource.append("SUBNUM VARCHAR(10),");
		tableResource.append("SUBSCRIBE VARCHAR(100),");
		tableResource.append("TIME VARCHAR(100),");
		tableResource.append("C_TYPE VARCHAR(100), ");
		tableResource.append("URL VARCHAR(100),");
		tableResource.append("PRIMARY KEY (RESOURCEID));");
		db.execSQL(tableResource.toString());

		// 栏目资源关联表
		StringBuilder tableChannelRes = new StringBuilder();
		// CHANNELRES links channels to resources with a composite key, so each channel and
		// resource pair appears at most once, while one resource can sit in many channels.
		tableChannelRes.append("CREATE TABLE ").append("CHANNELRES");
		tableChannelRes.append("(").append("CHANNELID INTEGER(10) NOT NULL,");
		tableChannelRes.append("RESOURCEID INTEGER(10) ,");
		tableChannelRes.append("ORDERID INTEGER(10),");
		tableChannelRes.append("CHANNELTYPE INTEGER(10),");
		tableChannelRes.append("C_TYPE VARCHAR(10),");
		tableChannelRes.append("PRIMARY KEY (CHANNELID, RESOURCEID));");
		db.execSQL(tableChannelRes.toString());

		
		// 收藏表
		StringBuilder tableCollection = new StringBuilder();
		// COLLECTION is keyed by INFOID and, unlike INFO, has no INFOVIDEOPATH, INFOAUDIOPATH or
		// ISREAD columns.
		tableCollection.append("CREATE TABLE ").append("COLLECTION");
		tableCollection.append("(").append("INFOID Text NOT NULL,");
		tableCollection.append("INFOTITLE VARCHAR(300),");
		tableCollection.append("INFOFROM VARCHAR(100),");
		tableCollection.append("INFOPIC VARCHAR(255),");
		tableCollection.append("INFORESOURCEID INTEGER(10),");
		tableCollection.append("INFOSTATUS VARCHAR(100),");
		tableCollection.append("INFOSUBTEXT VARCHAR(1000),");
		tableCollection.append("INFOCONTENTTEXT VARCHAR(1000),");
		tableCollection.append("INFOTIME VARCHAR(100),");
		tableCollection.append("WEIBOFROM VARCHAR(1000),");
		tableCollection.append("INSERTTIME VARCHAR(100),");  //插入收藏表时间
		tableCollection.append("INFOTITLEURL VARCHAR(255),");
		tableCollection.append("INFOBIGPIC VARCHAR(255),");
		tableCollection.append("PRIMARY KEY (INFOID));");
		db.execSQL(tableCollection.toString());

		// 阅读表
		StringBuilder tableInfo = new StringBuilder();
		// INFO column names must match the lowercase names InfoDao uses, which works because
		// SQLite matches column names without regard to case; INFORESOURCEID is NOT NULL and is
		// the column loadInfos filters on.
		tableInfo.append("CREATE TABLE ").append("INFO");
		tableInfo.append("(").append("INFOID VARCHAR(100) NOT NULL,");
		tableInfo.append("INFOTITLE VARCHAR(255),");
		tableInfo.append("INFOFROM VARCHAR(100),");
		tableInfo.append("INFOPIC VARCHAR(255),"); 
		tableInfo.append("INFOBIGPIC VARCHAR(255),");
		tableInfo.append("INFORESOURCEID INTEGER(10) NOT NULL,");
		tableInfo.append("INFOSTATUS VARCHAR(10),");
		tableInfo.append("INFOSUBTEXT VARCHAR(1000),");
		tableInfo.append("INFOCONTENTTEXT VARCHAR(1000),");
		tableInfo.append("INFOTIME VARCHAR(100),");
		tableInfo.append("INFOTITLEURL VARCHAR(255),");
		tableInfo.append("INSERTTIME VARCHAR(100),");
		tableInfo.append("WEIBOFROM VARCHAR(1000),");
		tableInfo.append("INFOVIDEOPATH VARCHAR(255),");
		tableInfo.append("INFOAUDIOPATH VARCHAR(255),");
		tableInfo.append("ISREAD TEXT, ");
		tableInfo.append("PRIMARY KEY (INFOID));");
		db.execSQL(tableInfo.toString());
		
		// COMMENT is keyed by COMMENTID; COMMENTINFOID is a plain column with no foreign key to
		// INFO.
		StringBuilder tableComment= new StringBuilder();
		tableComment.append("CREATE TABLE ").append("COMMENT");
		tableComment.append("(").append("COMMENTID VARCHAR(100) NOT NULL, ");
		tableComment.append("COMMENTINFOID VARCHAR(100), ");
		tableComment.append("COMMENTNAME VARCHAR(100), ");
		tableComment.append("COMMENTTEXT VARCHAR(100),");
		tableComment.append("COMMENTTIME VARCHAR(255),");
		tableComment.append("PRIMARY KEY (COMMENTID));");
		db.execSQL(tableComment.toString());
		StringBuilder tablePush = new StringBuilder();

         // info_id is declared INTEGER while PushDao binds it as a string; SQLite's integer
         // affinity stores integer-looking text as a number and compares a bound string against it
         // numerically, so lookups with the same string still match. tid is the only key, so
         // duplicate info_id rows are kept out only by PushDao's own check.
         tablePush.append("CREATE TABLE push(");
         tablePush.append("tid INTEGER PRIMARY KEY AUTOINCREMENT, ");
         tablePush.append("info_id INTEGER, ");
         tablePush.append("info_title TEXT,");
         tablePush.append("info_url TEXT, ");
         tablePush.append("info_type TEXT, ");
         tablePush.append("subtext TEXT, ");
         tablePush.append("content TEXT, ");
         tablePush.append("info_time TEXT, ");
         tablePush.append("attachment VARCHAR(255), ");
         tablePush.append("is_readed TEXT , ");
         tablePush.append("classficationId TEXT");
         tablePush.append(");");
         db.execSQL(tablePush.toString());
         StringBuilder tablePushSort = new StringBuilder();
         // pushsorts.id has no uniqueness constraint; PushSortDao checks for the id before
         // inserting, and joinIds selects distinct ids.
         tablePushSort.append("CREATE TABLE pushsorts(");
         tablePushSort.append("tid INTEGER PRIMARY KEY AUTOINCREMENT, ");
         tablePushSort.append("id TEXT, ");
         tablePushSort.append("name TEXT,");
         tablePushSort.append("order_id TEXT, ");
         tablePushSort.append("state TEXT, ");
         tablePushSort.append("is_checked TEXT");
         tablePushSort.append(");");
         db.execSQL(tablePushSort.toString());

	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No case ends with break, so control falls from the stored version's case through every
		// later one; for example, an old version of 2 runs the case 2 block, skips the guarded
		// case 3 block, then runs the ALTER steps of cases 4 and 5.
		switch (oldVersion) {
		case 1: {
			// 删除旧表并重建
			db.execSQL("drop table " + "INFO");
			// These drops, with the INFO drop just above, discard stored channels, resources,
			// links and articles; COLLECTION is neither dropped nor created here, so its rows
			// survive and case 5 later adds its two columns.
			db.execSQL("drop table " + "RESOURCE");
			db.execSQL("drop table " + "CHANNELRES");
			db.execSQL("drop table " + "CHANNEL");
			
			/**
			 * 阅读表
			 */
			StringBuilder tableInfo = new StringBuilder();
			// INFO is rebuilt without INFOCONTENTTEXT and WEIBOFROM because case 4, reached by
			// fallthrough, adds those two columns; creating them here as well would make that
			// ALTER TABLE fail on a duplicate column name.
			tableInfo.append("CREATE TABLE ").append("INFO");
			tableInfo.append("(").append("INFOID VARCHAR(100) NOT NULL,");
			tableInfo.append("INFOTITLE VARCHAR(255),");
			tableInfo.append("INFOFROM VARCHAR(100),");
			tableInfo.append("INFOPIC VARCHAR(255),");
			tableInfo.append("INFOBIGPIC VARCHAR(255),");
			tableInfo.append("INFORESOURCEID INTEGER(10) NOT NULL,"); 
			tableInfo.append("INFOSTATUS VARCHAR(10),");
			tableInfo.append("INFOSUBTEXT VARCHAR(1000),");
			tableInfo.append("INFOTIME VARCHAR(100),");
			tableInfo.append("INFOTITLEURL VARCHAR(255),");
			tableInfo.append("INSERTTIME VARCHAR(100),");
			tableInfo.append("INFOVIDEOPATH VARCHAR(255),");
			tableInfo.append("INFOAUDIOPATH VARCHAR(255),");
			tableInfo.append("ISREAD TEXT, ");
			tableInfo.append("PRIMARY KEY (INFOID));");
			db.execSQL(tableInfo.toString());
			
			/**
			 * 资源表
			 */
			StringBuilder tableResource = new StringBuilder();
			// RESOURCE is rebuilt with the same columns onCreate gives it.
			tableResource.append("CREATE TABLE ").append("RESOURCE");
			tableResource.append("(").append("RESOURCEID INTEGER(10) NOT NULL,");
			tableResource.append("RESOURCENAME VARCHAR(100),");
			tableResource.append("RESOURCEPIC VARCHAR(255),");
			tableResource.append("RESOURCECATEPIC VARCHAR(255),");
			tableResource.append("RESOURCEBACKGROUNDPIC VARCHAR(255),");
			tableResource.append("RESFIRSTINFO VARCHAR(1000),");
			tableResource.append("PARRESOURCEID INTEGER(100),"); // 父级栏目id
			tableResource.append("FLAG VARCHAR(10),");
			tableResource.append("CONTENTTYPE VARCHAR(10),");
			tableResource.append("COLUMNSTATUS VARCHAR(10),");
			tableResource.append("SUBNUM VARCHAR(10),");
			tableResource.append("SUBSCRIBE VARCHAR(100),");
			tableResource.append("TIME VARCHAR(100),");
			tableResource.append("C_TYPE VARCHAR(100), ");
			tableResource.append("URL VARCHAR(100),");
			tableResource.append("PRIMARY KEY (RESOURCEID));");
			db.execSQL(tableResource.toString());
			
			/**
			 * 栏目表
			 */
			StringBuilder tableChannel = new StringBuilder();
			tableChannel.append("CREATE TABLE ").append("CHANNEL");
			tableChannel.append("(").append("CHANNELID INTEGER(10) NOT NULL,");
			tableChannel.append("CHANNELINFO VARCHAR(1000),");
			tableChannel.append("CHANNELNAME VARCHAR(100),");
			tableChannel.append("CHANNELPIC VARCHAR(255),");
			tableChannel.append("FLAG VARCHAR(10),");
			tableChannel.append("RESIDS VARCHAR(255),");
			tableChannel.append("PRIMARY KEY (CHANNELID));");
			db.execSQL(tableChannel.toString());
			
			/**
			 * 栏目资源关联表（CHANNELTYPE 由版本5的升级添加）
			 */
			StringBuilder tableChannelRes = new StringBuilder();
			tableChannelRes.append("CREATE TABLE ").append("CHANNELRES");
			tableChannelRes.append("(").append("CHANNELID INTEGER(10) NOT NULL,");
			tableChannelRes.append("RESOURCEID INTEGER(10) ,");
			tableChannelRes.append("ORDERID INTEGER(10),");
			tableChannelRes.append("C_TYPE VARCHAR(10),");
			tableChannelRes.append("PRIMARY KEY (CHANNELID, RESOURCEID));");
			db.execSQL(tableChannelRes.toString());
			
			// 评论表
						StringBuilder tableComment= new StringBuilder();
						tableComment.append("CREATE TABLE ").append("COMMENT");
						tableComment.append("(").append("COMMENTID VARCHAR(100) NOT NULL, ");
						tableComment.append("COMMENTINFOID VARCHAR(100), ");
						tableComment.append("COMMENTNAME VARCHAR(100), ");
						tableComment.append("COMMENTTEXT VARCHAR(100),");
						tableComment.append("COMMENTTIME VARCHAR(255),");
						tableComment.append("PRIMARY KEY (COMMENTID));");
						db.execSQL(tableComment.toString());
						
						// push表
						StringBuilder tablePush = new StringBuilder();
				         // push and pushsorts get the same layout as in onCreate, so a file
				         // upgraded from version 1 matches a fresh install.
				         tablePush.append("CREATE TABLE push(");
				         tablePush.append("tid INTEGER PRIMARY KEY AUTOINCREMENT, ");
				         tablePush.append("info_id INTEGER, ");
				         tablePush.append("info_title TEXT,");
				         tablePush.append("info_url TEXT, ");
				         tablePush.append("info_type TEXT, ");
				         tablePush.append("subtext TEXT, ");
				         tablePush.append("content TEXT, ");
				         tablePush.append("info_time TEXT, ");
				         tablePush.append("attachment VARCHAR(255), ");
				         tablePush.append("is_readed TEXT , ");
				         tablePush.append("classficationId TEXT");
				         tablePush.append(");");
				         db.execSQL(tablePush.toString());
				         
				         //pushsort表
				     	StringBuilder tablePushSort = new StringBuilder();
				         tablePushSort.append("CREATE TABLE pushsorts(");
				         tablePushSort.append("tid INTEGER PRIMARY KEY AUTOINCREMENT, ");
				         tablePushSort.append("id TEXT, ");
				         tablePushSort.append("name TEXT,");
				         tablePushSort.append("order_id TEXT, ");
				         tablePushSort.append("state TEXT, ");
				         tablePushSort.append("is_checked TEXT");
				         tablePushSort.append(");");
				         db.execSQL(tablePushSort.toString());
		}
		case 2: if (oldVersion == 2) { // 从版本1升级时上面已建好这些表
			//评论表
			StringBuilder tableComment= new StringBuilder();
			tableComment.append("CREATE TABLE ").append("COMMENT");
			tableComment.append("(").append("COMMENTID VARCHAR(100) NOT NULL, ");
			tableComment.append("COMMENTINFOID VARCHAR(100), ");
			tableComment.append("COMMENTNAME VARCHAR(100), ");
			tableComment.append("COMMENTTEXT VARCHAR(100),");
			tableComment.append("COMMENTTIME VARCHAR(255),");
			tableComment.append("PRIMARY KEY (COMMENTID));");
			db.execSQL(tableComment.toString());
			
			// push表
			StringBuilder tablePush = new StringBuilder();
	         tablePush.append("CREATE TABLE push(");
	         tablePush.append("tid INTEGER PRIMARY KEY AUTOINCREMENT, ");
	         tablePush.append("info_id INTEGER, ");
	         tablePush.append("info_title TEXT,");
	         tablePush.append("info_url TEXT, ");
	         tablePush.append("info_type TEXT, ");
	         tablePush.append("subtext TEXT, ");
	         tablePush.append("content TEXT, ");
	         tablePush.append("info_time TEXT, ");
	         tablePush.append("attachment VARCHAR(255), ");
	         tablePush.append("is_readed TEXT , ");
	         tablePush.append("classficationId TEXT");
	         tablePush.append(");");
	         db.execSQL(tablePush.toString());
	         
	         //pushsort表
	     	StringBuilder tablePushSort = new StringBuilder();
	         tablePushSort.append("CREATE TABLE pushsorts(");
	         tablePushSort.append("tid INTEGER PRIMARY KEY AUTOINCREMENT, ");
	         tablePushSort.append("id TEXT, ");
	         tablePushSort.append("name TEXT,");
	         tablePushSort.append("order_id TEXT, ");
	         tablePushSort.append("state TEXT, ");
	         tablePushSort.append("is_checked TEXT");
	         tablePushSort.append(");");
	         db.execSQL(tablePushSort.toString());
		}
	         
		case 3: if (oldVersion == 3) { // 从版本1、2升级时上面已建好push表
			 // Starting from version 3, only push and pushsorts are created; COMMENT is left as it
			 // stands.
			 StringBuilder tablePush2= new StringBuilder();

	         tablePush2.append("CREATE TABLE push(");
	         tablePush2.append("tid INTEGER PRIMARY KEY AUTOINCREMENT, ");
	         tablePush2.append("info_id INTEGER, ");
	         tablePush2.append("info_title TEXT,");
	         tablePush2.append("info_url TEXT, ");
	         tablePush2.append("info_type TEXT, ");
	         tablePush2.append("subtext TEXT, ");
	         tablePush2.append("content TEXT, ");
	         tablePush2.append("info_time TEXT, ");
	         tablePush2.append("attachment VARCHAR(255), ");
	         tablePush2.append("is_readed TEXT , ");
	         tablePush2.append("classficationId TEXT");
	         tablePush2.append(");");
	         db.execSQL(tablePush2.toString());
	         
	         StringBuilder tablePushSort2 = new StringBuilder();
	         tablePushSort2.append("CREATE TABLE pushsorts(");
	         tablePushSort2.append("tid INTEGER PRIMARY KEY AUTOINCREMENT, ");
	         tablePushSort2.append("id TEXT, ");
	         tablePushSort2.append("name TEXT,");
	         tablePushSort2.append("order_id TEXT, ");
	         tablePushSort2.append("state TEXT, ");
	         tablePushSort2.append("is_checked TEXT");
	         tablePushSort2.append(");");
	         db.execSQL(tablePushSort2.toString());
		}
		// Runs for every old version from 1 to 4; INFO gains the two columns that the case 1
		// rebuild leaves out.
		case 4:
			  //infotable添加字段
			  db.execSQL("ALTER TABLE INFO ADD INFOCONTENTTEXT VARCHAR(1000) default NULL");
			  db.execSQL("ALTER TABLE INFO ADD WEIBOFROM VARCHAR(1000) default NULL");
			  
		// Runs for every old version from 1 to 5; default NULL leaves existing rows empty in each
		// new column.
		case 5: 
			   //栏目资源关联表增加标识字段
			  db.execSQL("ALTER TABLE CHANNELRES ADD CHANNELTYPE INTEGER(10) default NULL");
			   //收藏表
			  db.execSQL("ALTER TABLE COLLECTION ADD INFOCONTENTTEXT VARCHAR(1000) default NULL");
			  // COLLECTION gains INFOCONTENTTEXT and WEIBOFROM here, matching the layout onCreate
			  // gives it.
			  db.execSQL("ALTER TABLE COLLECTION ADD WEIBOFROM VARCHAR(1000) default NULL");
			  
		// Empty end of the fallthrough chain; nothing runs for an old version of 6.
		case 6:
		}

	}
}
