/*
 * Wraps one SQLite database file with read and write helpers for lookup tables (gz_year, gz_month,
 * gz_day, gz_time, gz_result, qinggong, preg_guide, child_guide) and for user-entered measurements
 * (mm_weight, child_wh). Each public method opens the database into the shared field, runs one
 * query or write, then closes the cursor and the database before returning, so no connection is
 * held between calls. Single-row lookups return a HashMap keyed by column name, or null when
 * nothing matches. Numeric gz lookups return a float, with a default when the row is missing.
 */
package com.galtavik.common.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据访问类
 */
public final class GuideDatabaseHelper extends SQLiteOpenHelper {
    // 数据库对象
    private SQLiteDatabase database;

    /**
     * 构造函数
     */
    public GuideDatabaseHelper(Context context) {
        // Passing a null CursorFactory gives the default cursors. Version 1 is the value onUpgrade
        // would compare against; with its empty body, raising the version would change no tables.
        super(context, "baby868_metadata.db", null, 1);
    }

    /**
     * 关闭游标和数据库
     */
    private void closeCursorAndDatabase(Cursor cursor) {
        // The null and isClosed checks let callers pass any cursor. database.close() runs in every
        // case, so this must follow the caller's own assignment of the shared field from
        // getReadableDatabase.
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        database.close();
    }

    /**
     * 年份干支属性
     */
    public float getYearGz(String year) {
        // -1 is returned for a year with no row, unlike the month, day and time lookups, which
        // default to 0.
        float gz = -1;
        database = getReadableDatabase();

        Cursor cursor = database.rawQuery("select gz from gz_year where year=?", new String[]{year});
        // getCount forces the query to run. With several matching rows, only the first is read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            gz = cursor.getFloat(0);
        }
        closeCursorAndDatabase(cursor);
        return gz;
    }

    /**
     * 清宫表查询
     */
    public String getQinggongText(String yearsOld, String gender) {
        database = getReadableDatabase();

        // The selected column name is built from the gender argument, so gender "1" reads column
        // m1 of the row whose yearsold equals yearsOld. A gender with no matching column makes the
        // query fail with a no-such-column error.
        Cursor cursor = database.query("qinggong", new String[]{"m" + gender}, "yearsold=?",
                new String[]{yearsOld}, null, null, null);
        String result = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getString(0);
        }
        closeCursorAndDatabase(cursor);
        return result;
    }

    /**
     * 按月份查询婴儿指导的指定列
     */
    public HashMap getChildGuideColumns(String month, String[] columns) {
        HashMap hashMap = null;
        database = getReadableDatabase();
        // [month] is the bracket-quoted column name. The columns array fixes both what is selected
        // and the keys of the returned map.
        Cursor cursor = database.query("child_guide", columns, "[month]=?", new String[]{month}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            hashMap = new HashMap();
            // Cursor index i matches columns[i] because the query selects exactly that array in
            // order; for example, {"month_desc","guide"} gives keys month_desc and guide.
            for (int i = 0; i < columns.length; i++) {
                hashMap.put(columns[i], cursor.getString(i));
            }
        }
        closeCursorAndDatabase(cursor);
        return hashMap;
    }

    /**
     * 月份干支属性
     */
    public float getGzByMonth(String month) {
        // 0 is returned when the month has no row.
        float gz = 0;
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select gz from gz_month where month=?", new String[]{month});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            gz = cursor.getFloat(0);
        }
        closeCursorAndDatabase(cursor);
        return gz;
    }

    /**
     * 查询孕周指导
     *
     * @param week 某个孕周
     * @return 孕周对应的指导[week_desc,knowledge]
     */
    public HashMap getPregKnowledge(String week) {
        HashMap hashMap = null;
        database = getReadableDatabase();
        // Both columns come from the single preg_guide row for the week. getPregGrowth reads the
        // same row with growth in place of knowledge.
        Cursor cursor = database.rawQuery("select week_desc,knowledge from preg_guide where week=? ",
                new String[]{week});
        if (cursor.getCount() > 0) {
            hashMap = new HashMap();
            cursor.moveToFirst();
            hashMap.put("week_desc", cursor.getString(0));
            hashMap.put("knowledge", cursor.getString(1));

        }
        closeCursorAndDatabase(cursor);
        return hashMap;
    }

    /**
     * 查询胎儿发育
     *
     * @param week 某个孕周
     * @return 孕周对应的信息[week_desc,growth]
     */
    public HashMap getPregGrowth(String week) {
        HashMap hashMap = null;
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select week_desc,growth from preg_guide where week=? ",
                new String[]{week});
        if (cursor.getCount() > 0) {
            hashMap = new HashMap();
            cursor.moveToFirst();
            hashMap.put("week_desc", cursor.getString(0));
            hashMap.put("growth", cursor.getString(1));
        }
        closeCursorAndDatabase(cursor);
        return hashMap;
    }

    /**
     * 查询婴儿发育
     */
    public HashMap getChildGrowth(String month) {
        HashMap hashMap = null;
        database = getReadableDatabase();
        // getChildGrowth, getChildAssess and getChildGuide differ only in the second column read
        // from the child_guide row for the month.
        Cursor cursor = database.rawQuery("select month_desc, growth from child_guide where month=?",
                new String[]{month});
        if (cursor.getCount() > 0) {
            hashMap = new HashMap();
            cursor.moveToFirst();
            hashMap.put("month_desc", cursor.getString(0));
            hashMap.put("growth", cursor.getString(1));
        }
        closeCursorAndDatabase(cursor);
        return hashMap;
    }

    /**
     * 查询婴儿健康评估
     */
    public HashMap getChildAssess(String month) {
        HashMap hashMap = null;
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select month_desc, assess from child_guide where month=?",
                new String[]{month});
        if (cursor.getCount() > 0) {
            hashMap = new HashMap();
            cursor.moveToFirst();
            hashMap.put("month_desc", cursor.getString(0));
            hashMap.put("assess", cursor.getString(1));
        }
        closeCursorAndDatabase(cursor);
        return hashMap;
    }

    /**
     * 查询婴儿喂养指导
     */
    public HashMap getChildGuide(String month) {
        HashMap hashMap = null;
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select month_desc, guide from child_guide where month=?",
                new String[]{month});
        if (cursor.getCount() > 0) {
            hashMap = new HashMap();
            cursor.moveToFirst();
            hashMap.put("month_desc", cursor.getString(0));
            hashMap.put("guide", cursor.getString(1));
        }
        closeCursorAndDatabase(cursor);
        return hashMap;
    }

    /**
     * 查询体重管理记录
     */
    public HashMap getWeightRecord(String date) {
        HashMap hashMap = null;
        database = getReadableDatabase();
        // The date must match input_date exactly as stored, since insertWeightRecord writes the
        // date string unchanged. weight comes back as text; for example, a stored 52.5 reads as
        // "52.5".
        Cursor cursor = database.rawQuery("select input_date,weight,w_result,w_result_desc from mm_weight where input_date=? ", new String[]{date});
        if (cursor.getCount() > 0) {
            hashMap = new HashMap();
            cursor.moveToFirst();
            hashMap.put("input_date", cursor.getString(0));
            hashMap.put("weight", cursor.getString(1));
            hashMap.put("w_result", cursor.getString(2));
            hashMap.put("w_result_desc", cursor.getString(3));
        }
        closeCursorAndDatabase(cursor);
        return hashMap;
    }

    /**
     * 体重记录列表
     */
    public ArrayList listWeightRecords() {
        // null, not an empty list, is returned when mm_weight has no rows.
        ArrayList arrayList = null;
        database = getReadableDatabase();
        Cursor cursor = database.query("mm_weight", new String[]{"input_date", "weight"}, null, null, null, null,
                "input_date asc");
        if (cursor.getCount() > 0) {
            arrayList = new ArrayList();
            // The cursor starts before the first row, so the first moveToNext lands on row one.
            // Rows come back in ascending input_date order, compared as stored values.
            while (cursor.moveToNext()) {
                HashMap hashMap = new HashMap();

                hashMap.put("input_date", cursor.getString(0));
                hashMap.put("weight", cursor.getString(1));

                arrayList.add(hashMap);
            }
        }
        closeCursorAndDatabase(cursor);
        return arrayList;
    }

    /**
     * 添加体重管理记录
     */
    public void insertWeightRecord(float weight, String wResult, String wResultDesc, String currentDate) {
        database = getWritableDatabase();
        // The single insert is committed at endTransaction because setTransactionSuccessful is
        // called first. insert reports failure by returning -1; that row id is not checked, so the
        // method still reaches commit and close.
        database.beginTransaction();

        ContentValues contentValues = new ContentValues();
        contentValues.put("input_date", currentDate);
        // weight is stored as a float, while the two result fields take the given strings.
        contentValues.put("weight", weight);
        contentValues.put("w_result", wResult);
        contentValues.put("w_result_desc", wResultDesc);
        database.insert("mm_weight", null, contentValues);

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * 更新体重记录
     */
    public void updateWeightRecord(float weight, String currentDate) {
        database = getWritableDatabase();
        database.beginTransaction();

        ContentValues contentValues = new ContentValues();
        contentValues.put("weight", weight);
        // Changing the weight blanks w_result and w_result_desc rather than keeping results from
        // the earlier entry.
        contentValues.put("w_result", "");
        contentValues.put("w_result_desc", "");

        // If no row has this input_date, update changes nothing and no row is added. Several rows
        // with the same date would all be updated.
        database.update("mm_weight", contentValues, "input_date=?", new String[]{currentDate});

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * 日期干支属性（31日按30日查询）
     */
    public float getGzByDay(String day) {
        float gz = 0;
        // Day 31 is looked up as day 30; for example, "31" queries gz_day for "30". Any other day
        // string is used as given, and a missing row yields 0.
        if ("31".equals(day)) {
            day = "30";
        }
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select gz from gz_day where day=?", new String[]{day});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            gz = cursor.getFloat(0);
        }
        closeCursorAndDatabase(cursor);
        return gz;
    }

    /**
     * 时辰干支属性
     */
    public float getGzByTimeName(String timeName) {
        float gz = 0;
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select gz from gz_time where time_name=?", new String[]{timeName});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            gz = cursor.getFloat(0);
        }
        closeCursorAndDatabase(cursor);
        return gz;
    }

    /**
     * 时辰名称列表
     */
    public ArrayList listGzTimes() {
        // Unlike listWeightRecords, this returns an empty list, not null, when gz_time is empty.
        ArrayList arrayList = new ArrayList();
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select time_name,time_range from gz_time", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Each entry joins name and range with one space, so name A and range B give "A
                // B". No ORDER BY is given, so rows come in whatever order SQLite returns them.
                arrayList.add(cursor.getString(0) + " " + cursor.getString(1));
            }
        }
        closeCursorAndDatabase(cursor);
        return arrayList;
    }

    /**
     * 干支结果
     */
    public HashMap getGzResult(String gz) {
        HashMap hashMap = null;
        database = getReadableDatabase();
        // Returns null when no gz_result row has this gz; otherwise the map holds r_poem and
        // r_desc from the first match.
        Cursor cursor = database.rawQuery("select r_poem,r_desc from gz_result where gz=?", new String[]{gz});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            hashMap = new HashMap();
            hashMap.put("r_poem", cursor.getString(0));
            hashMap.put("r_desc", cursor.getString(1));
        }
        closeCursorAndDatabase(cursor);
        return hashMap;
    }

    /**
     * 婴儿健康监测列表
     */
    public ArrayList listChildRecords() {
        // Returns null on an empty child_wh table, the same as listWeightRecords.
        ArrayList arrayList = null;
        database = getReadableDatabase();
        Cursor cursor = database.query("child_wh", new String[]{"input_date", "weight", "height"}, null, null,
                null, null, "input_date asc");
        if (cursor.getCount() > 0) {
            arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                HashMap hashMap = new HashMap();

                hashMap.put("input_date", cursor.getString(0));
                hashMap.put("weight", cursor.getString(1));
                hashMap.put("height", cursor.getString(2));

                arrayList.add(hashMap);
            }
        }
        closeCursorAndDatabase(cursor);
        return arrayList;
    }

    /**
     * 添加婴儿监测记录
     */
    public void insertChildRecord(float weight, float height, String currentDate) {
        database = getWritableDatabase();
        database.beginTransaction();

        ContentValues contentValues = new ContentValues();
        contentValues.put("input_date", currentDate);
        contentValues.put("weight", weight);
        contentValues.put("height", height);
        // The four result columns start as empty strings. updateChildRecord resets them to the
        // same values whenever weight or height is changed.
        contentValues.put("w_result", "");
        contentValues.put("w_result_desc", "");
        contentValues.put("h_result", "");
        contentValues.put("h_result_desc", "");
        database.insert("child_wh", null, contentValues);

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * 查询婴儿监测记录
     */
    public HashMap getChildRecord(String date) {
        HashMap hashMap = null;
        database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select input_date,weight,height from child_wh where input_date=? ", new String[]{date});
        if (cursor.getCount() > 0) {
            hashMap = new HashMap();
            cursor.moveToFirst();
            hashMap.put("input_date", cursor.getString(0));
            hashMap.put("weight", cursor.getString(1));
            hashMap.put("height", cursor.getString(2));
        }
        closeCursorAndDatabase(cursor);
        return hashMap;
    }

    /**
     * 更新婴儿监测记录
     */
    public void updateChildRecord(float weight, float height, String currentDate) {
        database = getWritableDatabase();
        database.beginTransaction();

        ContentValues contentValues = new ContentValues();
        contentValues.put("weight", weight);
        contentValues.put("height", height);
        contentValues.put("w_result", "");
        contentValues.put("w_result_desc", "");
        contentValues.put("h_result", "");
        contentValues.put("h_result_desc", "");

        // Only rows whose input_date equals currentDate change; with no match, the call has no
        // effect.
        database.update("child_wh", contentValues, "input_date=?", new String[]{currentDate});

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * 初始化年份干支数据
     */
    public boolean populateGzYear() {
        boolean result = true;

        // 31 entries, one per year from 1979 down to 1949, each held as "year, value" text that
        // the loop below splits on the comma.
        ArrayList<String> list = new ArrayList<String>();
        list.add("1979, 0.6");
        list.add("1978, 1.9");
        list.add("1977, 0.6");
        list.add("1976, 0.8");
        list.add("1975, 0.8");
        list.add("1974, 1.2");
        list.add("1973, 0.7");
        list.add("1972, 0.5");
        list.add("1971, 1.7");
        list.add("1970, 0.9");
        list.add("1969, 0.5");
        list.add("1968, 1.4");
        list.add("1967, 0.5");
        list.add("1966, 1.3");
        list.add("1965, 0.7");
        list.add("1964, 0.8");
        list.add("1963, 1.2");
        list.add("1962, 0.9");
        list.add("1961, 0.7");
        list.add("1960, 0.7");
        list.add("1959, 0.9");
        list.add("1958, 1.4");
        list.add("1957, 1.4");
        list.add("1956, 0.5");
        list.add("1955, 0.6");
        list.add("1954, 1.5");
        list.add("1953, 0.7");
        list.add("1952, 1.0");
        list.add("1951, 1.2");
        list.add("1950, 0.9");
        list.add("1949, 0.7");

        // No transaction wraps these inserts, so each is committed on its own. A repeated call
        // adds the rows again unless the table rejects duplicates.
        database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        try {
            for (String item : list) {
                // The same ContentValues is reused, so clearing it keeps values from the previous
                // entry out of the next insert.
                contentValues.clear();
                String[] parts = item.split(",");
                // trim removes the space after the comma; for example, "1978, 1.9" stores year
                // "1978" and gz "1.9", both put as strings.
                contentValues.put("year", parts[0].trim());
                contentValues.put("gz", parts[1].trim());
                // insert returns -1 instead of throwing on a constraint or SQL error, so such
                // failures leave result true. Only an exception thrown inside the loop reaches the
                // catch, and in that case database.close() is skipped.
                database.insert("gz_year", null, contentValues);
            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 婴儿指导月份列表
     */
    public ArrayList listChildGuideMonths() {
        ArrayList arrayList = new ArrayList();
        database = getReadableDatabase();
        // Months are read with getInt, so the list holds Integer values in ascending order. An
        // empty table gives an empty list.
        Cursor cursor = database.rawQuery("select month from child_guide order by month asc", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getInt(0));

            }
        }

        closeCursorAndDatabase(cursor);
        return arrayList;
    }

    /**
     * 孕期指导孕周列表
     */
    public ArrayList listPregGuideWeeks() {
        ArrayList arrayList = new ArrayList();
        database = getReadableDatabase();
        // Same shape as listChildGuideMonths: Integer weeks in ascending order, and an empty list
        // when preg_guide has no rows.
        Cursor cursor = database.rawQuery("select week from preg_guide order by week asc", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getInt(0));
            }
        }

        closeCursorAndDatabase(cursor);
        return arrayList;
    }

    /**
     * Creates nothing when the database file is first made, so a new file has none of the tables
     * the queries need.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    /**
     * Does nothing, so raising the version passed to the constructor would leave the existing
     * tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
