/*
 * Creates and upgrades the local SQLite database through SQLiteOpenHelper, using one routine for
 * both paths. A new install and any upgrade to a higher version both run initTableAndData. That
 * routine drops t_upload, creates t_task, t_dynamic, t_friends and t_rules if they are missing,
 * and appends three columns to t_dynamic when checkColumnExists does not find them in the table's
 * stored SQL. Every CREATE uses IF NOT EXISTS, so rows in tables that already exist survive an
 * upgrade.
 */
package com.pellarex.zzorenda.dao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类，用于创建新的数据库。
 * 通过有参的构造器和SQLiteDataBase来创建相应的数据库。
 * 通过OnCreate和OnUpgrade创建表。
 * 
 */
public class DBHelper extends SQLiteOpenHelper{
	
	/**
	 * T_USER:用户表
	 * T_FRIENDS:好友表
	 * T_DYNAMIC:动态表
	 * T_TASK:动态附件表
	 * T_RULES:用户权限表
	 */
	public static final String T_USER = "T_USER";
	public static final String T_FRIENDS = "T_FRIENDS";
	public static final String T_DYNAMIC = "T_DYNAMIC";
	public static final String T_TASK = "T_TASK";
	public static final String T_RULES = "T_RULES";
	
	public static final String T_PVTYPE = "T_PVTYPE";
	public static final String T_SCHOOL = "T_SCHOOL";
	public static final String T_DEPT = "T_DEPT";
	public static final String T_UNIT = "T_UNIT";
	public static final String T_ROLE = "T_ROLE";
	public static final String T_MODULE = "T_MODULE";
	public static final String T_FRAGMENT_MODULE = "T_FRAGMENT_MODULE";
	public static final String T_DAYLIFE = "T_DAYLIFE";
	public static final String T_CHAT_HISTORY = "T_CHAT_HISTORY";
	
	public static final String T_LIFETYPE = "T_LIFETYPE";
	public static final String T_LIFECONTENT = "T_LIFECONTENT";
	
	public static final String T_UPLOAD = "T_UPLOAD";
	
	public static String DBName = "lebeitong.db";
	public static String DBPATH="data/data/com.shenzhou.lbt/databases/";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database is
	 * opened; for example, a database at 7 opened with 8 goes through onUpgrade and then
	 * initTableAndData.
	 */
	private static int Version = 8;

	public DBHelper(Context context) {
		super(context, DBName, null, Version);
	}
	
	/**
	 * Lets a caller open a database with another file name, cursor factory or version than the
	 * defaults above.
	 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		initTableAndData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every step in initTableAndData is guarded or idempotent, so rerunning it on an existing
		// database only adds what is missing.
		if (oldVersion<newVersion) {
			initTableAndData(db);
		}
	}
	
	public void initTableAndData(SQLiteDatabase db){
		// t_upload is rebuilt from nothing on every create or upgrade, so any rows it held are
		// lost.
		db.execSQL("drop table IF EXISTS t_upload;");
		//t_task 附件表 i_flag='0'时为上传操作，'1'时为下载操作
		db.execSQL("CREATE TABLE if not EXISTS t_task (" +
				"_id  INTEGER NOT NULL," +
				"i_dynamic_id varchar(2000) NOT NULL," +//对应t_dynamic的_id 字段
				"v_path varchar(200)," +//文件路径：上传时用
				"v_thumb_path varchar(200)," +//视频缩略图：上传时用
				"i_flag INTEGER NOT NULL DEFAULT 0," +//操作：0上传，1下载
				"i_thumb_flag INTEGER NOT NULL DEFAULT 0," +//缩略图操作：0下载，1上传
				"v_source_key varchar(300)," +//上传成功后服务器返回的key,用于查询用
				"v_thumb_key varchar(300)," +//上传成功后服务器返回的视频缩略图的key
				"i_size INTEGER," +//上传文件的大小
				"i_length INTEGER," +//音频的长度
				"i_ischange INTEGER," +
				"PRIMARY KEY (_id ASC))");
		//t_dynamic 动态表 
		db.execSQL("CREATE TABLE if not EXISTS t_dynamic (" +
				"_id  varchar(2000) NOT NULL," +
				"i_stu_id INTEGER," +
				"i_flag INTEGER NOT NULL DEFAULT 0," +//0未读1已读
				"v_time varchar(300)," +
				"i_type INTEGER," +
				"v_pvtype varchar(300)," +
				"v_content varchar(2000)," +
				"v_student_ids varchar(2000)," +
				"i_eduunit_id INTEGER," +
				"PRIMARY KEY (_id ASC))");
		// The CREATE above never includes this column, so a new database also gets it here. On an
		// existing t_dynamic the check prevents a second ALTER, which SQLite rejects as a
		// duplicate column.
		if(!checkColumnExists(db, "t_dynamic", "v_eduunitids")){
			db.execSQL("alter table t_dynamic add column v_eduunitids varchar(2000);");//教学ID集合
		}
		if(!checkColumnExists(db, "t_dynamic", "v_uploadrole")){
			db.execSQL("alter table t_dynamic add column v_uploadrole varchar(2000);");//可见角色
		}
		if(!checkColumnExists(db, "t_dynamic", "i_role_id")){
			db.execSQL("alter table t_dynamic add column i_role_id integer;");//角色ID
		}				
		//T_FRIENDS 用户好友表
		db.execSQL("CREATE TABLE if not EXISTS t_friends (" +
				"_id INTEGER NOT NULL," +
				"i_user_id INTEGER," +//本人ID
				"i_friend_id INTEGER, " +//好友ID
				"v_friend_name varchar(2000)," +//好友名称
				"v_friend_icon varchar(3000)," +//好友头像
				"i_usertype INTEGER," +//角色id
				"i_depart_id INTEGER," +//部门id
				"i_class_id INTEGER," +//分组id
				"i_school_id INTEGER," +//学校id
				"PRIMARY KEY (_id ASC))");	
		db.execSQL("CREATE TABLE if not EXISTS t_rules (" +//i_type=1时权限为默认权限为feed 2时为query 3时为edit 4时为menu菜单权限
				"_id INTEGER," +				
				"i_role_id INTEGER," +//用户id对应ROLE表的id
				"v_rule_key varchar(2000)," +//权限名称
				"v_rule_value INTEGER," +//权限值，0为不可用，1为可用
				"i_rule_type INTEGER," +//权限类型
				"PRIMARY KEY (_id ASC))");		
	}
	
	private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName){
		boolean result = false;
		Cursor cursor = null;
		try{
			// The stored CREATE text in sqlite_master includes columns added later by ALTER TABLE,
			// so a LIKE match on %columnName% finds both original and added columns.
			cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
			// The result is true only when at least one matching row exists. A query error is
			// printed and leaves false, which makes the caller attempt the ALTER.
			result = null != cursor && cursor.moveToFirst();
 		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The cursor is closed on every path, including after an exception, so no database
			// cursor is leaked per check.
			if(null != cursor && !cursor.isClosed()){
				cursor.close();				
			}
		}
        return result;
	}
}
