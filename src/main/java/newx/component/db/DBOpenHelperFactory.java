/*
 * Builds a DatabaseHelper and keeps the app context and script resource id in its own fields,
 * which the helper reads later when running the script.
 */
package newx.component.db;

import android.content.Context;

import newx.app.Config;

/**
 * 创建{@link DatabaseHelper}
 * 
 *
 */
public class DBOpenHelperFactory {
	Context context;
	int rawResId;

	/**
	 *
	 * @param databaseName 数据库名称
	 * @param rawResId 执行初始化SQL文件，位于raw资源中
	 */
	public DatabaseHelper create(String databaseName, int rawResId, int version){
		context = Config.getAppContext();
		this.rawResId = rawResId;
		return new DatabaseHelper(this, context, databaseName, version);
	}
}
