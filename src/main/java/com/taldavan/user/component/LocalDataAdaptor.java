/*
 * Reads and writes the local database tables for recently used areas, search history and goods or
 * shop categories. Every public method is synchronized on the shared instance and wraps its work
 * in open() and close() from DBAdaptor, so calls run one at a time and the database is opened and
 * closed around each one. Area and search rows are upserted by key with a fresh timestamp and read
 * back newest first. Categories are replaced as a whole per type (1 goods, 2 shop) inside a
 * transaction and queried by parent; the private helpers rely on their synchronized callers for
 * locking.
 */
package com.taldavan.user.component;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavan.user.model.Category;
import com.taldavan.user.model.Region;

import java.util.ArrayList;
import java.util.List;

import newx.component.db.DBAdaptor;
import newx.util.Utils;

/**
 *
 * 局部数据库适配器 - 负责用户浏览信息、搜索和设置表的读写操作
 *
 */

public class LocalDataAdaptor extends DBAdaptor {

    /**
     * Package-private; the shared instance comes from DatabaseHolder.
     */
    LocalDataAdaptor(String name, int resId, int version) {
        super(name, resId, version);
    }

    public static LocalDataAdaptor getInstance() {
        return DatabaseHolder.database;
    }

    /**
     * 载入区域列表
     *
     * @return 列表
     * @param max 最大尺寸
     */
    public synchronized List<Region> loadRegions(int max) {
        //返回行政区域列表
        List<Region> regions = new ArrayList<>();

        open();

        // Newest first, by the time column that saveRegion stamps.
        Cursor c = db.query("area", null, null, null, null, null, "time desc");
        // Counts the rows taken and stops once max is reached, so max 5 returns at most the five
        // newest areas; because the check follows the add, max 0 still returns one row when any
        // exist.
        int count = 0;
        while (c.moveToNext()) {
            Region region = new Region();
            region.region_id = c.getString(c.getColumnIndex("_id"));
            region.parent_id = c.getString(c.getColumnIndex("parent"));
            region.region_name = c.getString(c.getColumnIndex("name"));
            region.sort_order = c.getString(c.getColumnIndex("level"));
            region.area_type = c.getString(c.getColumnIndex("type"));
            regions.add(region);
            if (++count >= max) {
                break;
            }
        }

        c.close();

        close();

        return regions;

    }

    /**
     * 保存当前区域
     *
     * @param region 区域
     */
    public synchronized void saveRegion(Region region) {
        if (region != null) {
            // The fresh timestamp moves a re-saved area to the top of loadRegions.
            long time = System.currentTimeMillis();

            open();


            ContentValues values = new ContentValues();
            values.put("_id", region.region_id);
            values.put("parent", region.parent_id);
            values.put("name", region.region_name);
            values.put("level", region.sort_order);
            values.put("type", region.area_type);
            values.put("time", time);

            //判断列表是否已存在
            Cursor c = db.query("area", null, "_id=?",
                    new String[]{region.region_id}, null, null, null);

            // Update when a row with this id exists, else insert, so each area id is stored once.
            if (c.moveToNext()) {
                db.update("area", values, "_id=?", new String[]{region.region_id});
            } else {
                db.insert("area", null, values);
            }

            c.close();

            close();
        }
    }

    /**
     * 保存搜索记录
     *
     * @param keyword 关键词
     */
    public synchronized void saveSearchHistory(String keyword) {
        // Null or empty keywords are ignored.
        if (!Utils.isEmpty(keyword)) {
            long time = System.currentTimeMillis();

            open();

            //强制有重复记录则替换掉
            ContentValues values = new ContentValues();
            values.put("time", time);
            values.put("content", keyword);

            //判断关键字是否已存在
            Cursor c = db.query("search_his", null, "content=?",
                    new String[]{keyword}, null, null, null);
            // An existing keyword only gets its time refreshed, which keeps one row per keyword
            // and moves it to the top of loadSearchHistory.
            if (c.moveToNext()) {
                db.update("search_his", values, "content=?", new String[]{keyword});
            } else {
                db.insert("search_his", null, values);
            }

            c.close();

            close();
        }
    }

    /**
     * 保存商品分类
     *
     * @param categories 分类
     */
    public synchronized void saveGoodsCategories(List<Category> categories) {
        // Type 1 marks goods categories in the shared category table.
        replaceCategories(categories, 1);
    }

    /**
     * 读搜索历史列表
     *
     * @return 索引列表
     */
    public synchronized List<String> loadSearchHistory() {
        List<String> histories = new ArrayList<>();

        open();

        // All history rows, newest first, with no limit.
        Cursor c = db.query("search_his", null, null, null, null, null, "time desc");
        while (c.moveToNext()) {
            histories.add(c.getString(c.getColumnIndex("content")));
        }

        c.close();

        close();

        return histories;
    }

    /**
     * 加载商品分类
     *
     * @param parent_id 父编号
     * @return 列表
     */
    public synchronized List<Category> loadGoodsCategories(String parent_id) {
        return queryCategories(parent_id, 1);
    }

    /**
     * 保存店铺分类
     *
     * @param categories 分类列表
     */
    public synchronized void saveShopCategories(List<Category> categories) {
        // Type 2 marks shop categories.
        replaceCategories(categories, 2);
    }

    /**
     * 加载店铺分类
     *
     * @param parent_id 父编号
     * @return 列表
     */
    public synchronized List<Category> loadShopCategories(String parent_id) {
        return queryCategories(parent_id, 2);
    }

    /**
     * 清除搜索记录
     */
    public synchronized void clearSearchHistory() {
        open();

        // Deletes every history row; the area and category tables are untouched.
        db.delete("search_his", null, null);

        close();
    }

    /**
     * Names of leaf goods categories (type 1) that contain the keyword.
     */
    public synchronized List<String> searchLeafNames(String keyword) {
        return queryLeafNames(keyword, 1);
    }

    /**
     * 载入分类信息
     *
     * @param cursor 游标
     * @return 分类
     */
    private Category readCategory(Cursor cursor) {
        // Maps the row at the cursor's current position, with the icon column feeding pic; the
        // cursor is not moved.
        Category category = new Category();
        category.id = cursor.getString(cursor.getColumnIndex("_id"));
        category.name = cursor.getString(cursor.getColumnIndex("name"));
        category.parent_id = cursor.getString(cursor.getColumnIndex("parent"));
        category.leaf = cursor.getInt(cursor.getColumnIndex("leaf"));
        category.sort = cursor.getInt(cursor.getColumnIndex("sort"));
        category.pic = cursor.getString(cursor.getColumnIndex("icon"));

        return category;
    }

    /**
     * @param parent_id 父编号
     * @param type 类型 - 1,商品分类；2,店铺分类
     * @return 列表
     */
    private List<Category> queryCategories(String parent_id, int type) {
        // An empty parent means top level, queried as parent "0".
        if (Utils.isEmpty(parent_id)) {
            parent_id = "0";
        }

        open();

        List<Category> categories = new ArrayList<>();
        Cursor c = db.query("category", null, "parent=? and type=?",
                new String[]{parent_id, "" + type}, null, null, null);

        while (c.moveToNext()) {
            categories.add(readCategory(c));
        }

        c.close();

        close();

        return categories;
    }

    /**
     * 保存/替换编目
     *
     * @param categories 分类
     * @param type 类型
     */
    private void replaceCategories(List<Category> categories, int type) {
        // Null or empty input leaves the stored categories as they are instead of clearing them.
        if (categories != null && categories.size() != 0) {
            open();

            // The delete and the inserts share one transaction, so the old rows of this type go
            // and the new ones arrive together; endTransaction commits only because
            // setTransactionSuccessful ran first.
            db.beginTransaction();
            // Only rows of this type are deleted; the other type's categories stay.
            db.execSQL("DELETE FROM category where type=" + type);

            for (int i = 0; i < categories.size(); i++) {
                Category category = categories.get(i);
                ContentValues values = new ContentValues();
                values.put("_id", category.id);
                values.put("name", category.name);
                values.put("parent", category.parent_id);
                values.put("icon", category.pic);
                values.put("sort", category.sort);
                values.put("leaf", category.leaf);
                values.put("type", type);

                db.insert("category", null, values);
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            close();
        }
    }

    /**
     * @param name_like 关键字
     * @return 列表
     */
    private List<String> queryLeafNames(String name_like, int type) {
        // Matches leaf rows whose name contains the keyword anywhere, e.g. "shoe" matches "running
        // shoes".
        open();

        List<String> names = new ArrayList<>();
        Cursor c = db.query("category", null, "leaf=? and type=? and name like ?",
                new String[]{"1", type + "", "%" + name_like + "%"}, null, null, null);

        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndex("name")));
        }

        c.close();

        close();

        return names;
    }
}
