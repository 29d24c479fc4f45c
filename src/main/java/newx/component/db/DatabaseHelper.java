/*
 * Open-helper that runs one SQL script from a raw resource on both database creation and upgrade,
 * but only when Config.suit() holds. The script is read line by line: blank lines and lines
 * starting with '#' are skipped, and text is gathered across lines until a line holds a ';', at
 * which point the gathered statement runs.
 */
package newx.component.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import newx.app.Config;

/**
 * 数据库创建帮助类
 * 
 *
 */
final class DatabaseHelper extends SQLiteOpenHelper {
	private DBOpenHelperFactory factory;
	/**
	 * 
	 * @param factory
	 * @param context
	 *            The launch context
	 * @param name
	 *            数据库文件名称
	 */
	public DatabaseHelper(DBOpenHelperFactory factory, Context context, String name, int version) {
		super(context, name, null, version);
		this.factory = factory;
	}

	private void runScript(SQLiteDatabase db) {
		InputStream is = factory.context.getResources().openRawResource(factory.rawResId);
		InputStreamReader r = new InputStreamReader(is);
		BufferedReader reader = new BufferedReader(r);
		try {
			String line;
			StringBuilder builder = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (TextUtils.isEmpty(line) || line.startsWith("#"))
					continue;

				// Anything after the first ';' on a line is dropped, so a line runs at most one
				// statement; for example 'A; B;' runs only 'A;'.
				int index = line.indexOf(';');
				if (index < 0) {
					builder.append(line).append('\n');
					continue;
				}

				builder.append(line.substring(0, index + 1)).append('\n');
				db.execSQL(builder.toString());

				builder = new StringBuilder();
			}

			// Trailing text with no closing ';' still runs as a final statement.
			if (builder.length() > 0)
				db.execSQL(builder.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
				r.close();
				reader.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.i("DBOpenHelper", "初始化数据库...");
		if (Config.suit()) {
			runScript(db);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
								int newVersion) {
		Log.i("DBOpenHelper", "更新数据库...");
		// Upgrade reruns the whole script whatever oldVersion and newVersion are.
		if (Config.suit()) {
			runScript(db);
		}
	}

}
