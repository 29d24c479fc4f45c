/*
 * Base for database access classes: the constructor only builds an open-helper through
 * DBOpenHelperFactory, open() fetches a writable database on demand, and destroy() closes both
 * that database and the helper.
 */
package newx.component.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作数据适配器
 * 
 *
 */
public abstract class DBAdaptor {
	private DatabaseHelper helper;
	protected SQLiteDatabase db;

	protected DBAdaptor(String databaseName, int initScriptRawResId,
						int version) {
		// 创建数据适配器时，由于不确定上层是否会执行open操作，这里创建Helper的包装类，该类继承自SQLiteOpenHelper,但仅在onCreate()和onUpgrade()中做初始化工作
        helper = new DBOpenHelperFactory().create(databaseName, initScriptRawResId, version);
	}

	protected void close(){
		if(db != null){
			db.close();
			db = null;
		}
	}

	/**
	 * 销毁
	 */
	public void destroy(){
		this.close();
		helper.close();
	}

	protected void open() {
		// Later open() calls reuse the same handle, so only the first one can trigger the helper's
		// create or upgrade script.
		if(db == null){
			// 只有open()时才会在onCreate()和onUpgrade()中做初始化工作
			db = helper.getWritableDatabase();
		}
	}

}
