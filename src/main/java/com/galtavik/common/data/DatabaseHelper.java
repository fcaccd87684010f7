/*
 * Stores local copies of encyclopedia articles, blogs and photos, plus SMS tips and recent search
 * words, in SQLite. Each method opens the database through SQLiteOpenHelper, keeps it in the
 * shared database field and closes it before returning, so calls on one instance must not run
 * concurrently. Save methods delete any row with the same id and insert a fresh one stamped with
 * the current time in create_ts, which the list queries sort by, newest first. Rows pass in and
 * out as JsonMap objects keyed by column name.
 */
package com.galtavik.common.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Opens baby868.db at schema version 1 with the default cursor factory.
	 */
	public DatabaseHelper(Context context) {
		super(context, "baby868.db", null, 1);
	}

	/**
	 * Runs only when the database file does not exist yet and creates all five tables. No table
	 * declares a primary key or unique constraint, so each id stays unique only through the
	 * delete-before-insert in the save methods.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db
				.execSQL("CREATE TABLE [t_tips_sms] ([smid] VARCHAR(8) NOT NULL, [content] TEXT);");
		db
				.execSQL("CREATE TABLE [t_baike_article] ("
						+ "[id] VARCHAR(8) NOT NULL, "
						+ "[article_writer] VARCHAR(32),"
						+ "[article_title] TEXT, "
						+ "[article_pubdate] VARCHAR(32),"
						+ "[article_click] VARCHAR(8), "
						+ "[article_body] TEXT, [create_ts] VARCHAR(32));");
		db
				.execSQL("CREATE TABLE [t_blog] ("
						+ "[blogid] VARCHAR(8), "
						+ "[username] VARCHAR(30), "
						+ "[subject] TEXT, "
						+ "[dateline] VARCHAR(32),"
						+ "[body] TEXT, "
						+ "[postip] VARCHAR(255),"
						+ "[viewnum] VARCHAR(16), "
						+ "[replynum] VARCHAR(16),"
						+ "[create_ts] VARCHAR(32));");
		db.execSQL("CREATE TABLE [t_photo] ( " + "[id] VARCHAR(8), "
				+ "[dateline] VARCHAR(32)," + "[title] TEXT, "
				+ "[viewnum] VARCHAR(16)," + "[filepath] VARCHAR(255), "
				+ "[uname] VARCHAR(255), " + "[create_ts] VARCHAR(32));");
		// The schema puts no limit on t_history_search; saveHistorySearch caps it and removes
		// duplicate words.
		db.execSQL("CREATE TABLE [t_history_search] ( " + "[word] VARCHAR(100), "
                + "[type] VARCHAR(8), " + "[create_ts] VARCHAR(32));");
	}

	/**
	 * Replaces the stored article with the same id inside one transaction and returns whether the
	 * insert succeeded. Any key missing from the map is stored as an empty string, because
	 * JsonMap.getString returns that for absent keys.
	 */
	public boolean saveBaikeArticle(JsonMap article) {
		this.database = getWritableDatabase();
		this.database.beginTransaction();
		// Deleting first means saving the same id twice leaves a single row, refreshed with a new
		// create_ts.
		this.database.delete("t_baike_article", "[id]=?",
				new String[] { article.getString("id") });
		ContentValues values = new ContentValues();
		values.put("id", article.getString("id"));
		values.put("article_writer", article.getString("article_writer"));
		values.put("article_title", article.getString("article_title"));
		values
				.put("article_pubdate", article
						.getString("article_pubdate"));
		values.put("article_click", article.getString("article_click"));
		values.put("article_body", article.getString("article_body"));
		// The zero-padded, most-significant-first format makes text order match time order, which
		// the create_ts sorts rely on. Two saves within the same second tie.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		values.put("create_ts", sdf.format(Calendar.getInstance().getTime()));
		long rowId = this.database.insert("t_baike_article", null, values);
		this.database.setTransactionSuccessful();
		this.database.endTransaction();
		this.database.close();
		// insert signals failure by returning -1 rather than throwing.
		if (rowId == -1L)
			return false;

		return true;
	}

	/**
	 * Returns only id and article_title for every stored article, newest save first, or an empty
	 * list when none are stored.
	 */
	public ArrayList<JsonMap> getBaikeArticles() {
		ArrayList<JsonMap> list = new ArrayList<JsonMap>();
		this.database = getReadableDatabase();

		Cursor cursor = this.database.query("t_baike_article",
				new String[] { "id", "article_title" }, null, null, null,
				null, "create_ts desc");
		while (cursor.moveToNext()) {
			JsonMap article = new JsonMap();
			article.put("id", cursor.getString(0));
			article.put("article_title", cursor.getString(1));
			list.add(article);
		}

		closeCursorAndDatabase(cursor);
		return list;
	}
	
	/**
	 * Returns the full stored article with this id, or null when none matches. If duplicate rows
	 * existed, the first one returned would win.
	 */
	public JsonMap getBaikeArticle(String id) {
		JsonMap article = null;
		this.database = getReadableDatabase();

		Cursor cursor = this.database.query("t_baike_article",
				new String[] { "id", "article_title","article_body", "article_writer","article_pubdate" }, "id=?",
				new String[]{id}, null,null,null);
		if (cursor.moveToFirst()) {
			article = new JsonMap();
			article.put("id", cursor.getString(0));
			article.put("article_title", cursor.getString(1));
			article.put("article_body", cursor.getString(2));
			article.put("article_writer", cursor.getString(3));
			article.put("article_pubdate", cursor.getString(4));
		}

		closeCursorAndDatabase(cursor);
		return article;
	}

	/**
	 * Removes every row with this id. Passing null lets the shared helper skip the cursor and just
	 * close the database.
	 */
	public void deleteBaikeArticle(String id) {
		this.database = getWritableDatabase();
		this.database.delete("t_baike_article", "id=?", new String[] { id });
		closeCursorAndDatabase(null);
	}

	/**
	 * Uses the same delete-then-insert transaction as saveBaikeArticle, keyed by blogid, and
	 * returns whether the insert succeeded.
	 */
	public boolean saveBlog(JsonMap blog) {
		this.database = getWritableDatabase();
		this.database.beginTransaction();
		this.database.delete("t_blog", "[blogid]=?",
				new String[] { blog.getString("blogid") });
		ContentValues values = new ContentValues();
		values.put("blogid", blog.getString("blogid"));
		values.put("username", blog.getString("username"));
		values.put("subject", blog.getString("subject"));
		values.put("dateline", blog
				.getString("dateline"));
		values.put("body", blog.getString("body"));
		values.put("postip", blog.getString("postip"));
		values.put("viewnum", blog.getString("viewnum"));
		values.put("replynum", blog.getString("replynum"));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		values.put("create_ts", sdf.format(Calendar.getInstance().getTime()));
		long rowId = this.database.insert("t_blog", null, values);
		this.database.setTransactionSuccessful();
		this.database.endTransaction();
		this.database.close();
		if (rowId == -1L)
			return false;

		return true;
	}

	/**
	 * Returns blogid and subject for every stored blog, newest first, or an empty list.
	 */
	public ArrayList<JsonMap> getBlogs() {
		ArrayList<JsonMap> list = new ArrayList<JsonMap>();
		this.database = getReadableDatabase();

		Cursor cursor = this.database.query("t_blog", new String[] { "blogid",
				"subject" }, null, null, null, null, "create_ts desc");
		while (cursor.moveToNext()) {
			JsonMap blog = new JsonMap();
			blog.put("blogid", cursor.getString(0));
			blog.put("subject", cursor.getString(1));
			list.add(blog);
		}

		closeCursorAndDatabase(cursor);
		return list;
	}

	/**
	 * Loads every stored column of one blog except create_ts, or returns null when blogId is not
	 * stored. The create_ts ordering picks the newest row only if duplicates exist.
	 */
	public JsonMap getBlog(String blogId) {
		JsonMap blog = null;
		this.database = getReadableDatabase();
		Cursor cursor = this.database.query("t_blog", new String[] { "blogid",
				"username", "subject", "dateline", "body", "postip", "viewnum",
				"replynum" }, "blogid=?", new String[] { blogId }, null, null,
				"create_ts desc");

		// Checking the count before moveToFirst has the same effect as testing moveToFirst's
		// result.
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			blog = new JsonMap();
			blog.put("blogid", cursor.getString(0));
			blog.put("username", cursor.getString(1));
			blog.put("subject", cursor.getString(2));
			blog.put("dateline", cursor.getString(3));
			blog.put("body", cursor.getString(4));
			blog.put("postip", cursor.getString(5));
			blog.put("viewnum", cursor.getString(6));
			blog.put("replynum", cursor.getString(7));
		}

		closeCursorAndDatabase(cursor);
		return blog;
	}

	/**
	 * Removes every blog row with this blogId and closes the database.
	 */
	public void deleteBlog(String blogId) {
		this.database = getWritableDatabase();
		this.database.delete("t_blog", "blogid=?", new String[] { blogId });
		closeCursorAndDatabase(null);
	}

	/**
	 * Uses the same delete-then-insert pattern keyed by id. filepath is stored as a plain string,
	 * and no file is read or copied here.
	 */
	public boolean savePhoto(JsonMap photo) {
		this.database = getWritableDatabase();
		this.database.beginTransaction();
		this.database.delete("t_photo", "[id]=?",
				new String[] { photo.getString("id") });
		ContentValues values = new ContentValues();
		values.put("id", photo.getString("id"));
		values.put("dateline", photo.getString("dateline"));
		values.put("uname", photo.getString("uname"));
		values.put("title", photo.getString("title"));
		values.put("viewnum", photo.getString("viewnum"));
		values.put("filepath", photo.getString("filepath"));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		values.put("create_ts", sdf.format(Calendar.getInstance().getTime()));
		long rowId = this.database.insert("t_photo", null, values);
		this.database.setTransactionSuccessful();
		this.database.endTransaction();
		this.database.close();
		if (rowId == -1L)
			return false;

		return true;
	}

	/**
	 * Returns every photo column except create_ts, newest first, or an empty list.
	 */
	public ArrayList<JsonMap> getPhotos() {
		ArrayList<JsonMap> list = new ArrayList<JsonMap>();
		this.database = getReadableDatabase();

		Cursor cursor = this.database
				.query("t_photo", new String[] { "id", "dateline", "title",
						"viewnum", "filepath", "uname" }, null, null, null,
						null, "create_ts desc");
		while (cursor.moveToNext()) {
			JsonMap photo = new JsonMap();
			photo.put("id", cursor.getString(0));
			photo.put("dateline", cursor.getString(1));
			photo.put("title", cursor.getString(2));
			photo.put("viewnum", cursor.getString(3));
			photo.put("filepath", cursor.getString(4));
			photo.put("uname", cursor.getString(5));
			list.add(photo);
		}

		closeCursorAndDatabase(cursor);
		return list;
	}

	/**
	 * Removes every photo row with this id and closes the database.
	 */
	public void deletePhoto(String id) {
		this.database = getWritableDatabase();
		this.database.delete("t_photo", "id=?", new String[] { id });
		closeCursorAndDatabase(null);
	}

	/**
	 * Replaces all tips with the given list in a single statement and transaction. A null or empty
	 * list returns early and leaves the stored tips untouched instead of clearing them.
	 */
	public void replaceSmsTips(List<JsonMap> list) {
		if (list == null || list.size() == 0)
			return;

		this.database = getWritableDatabase();
		this.database.beginTransaction();
		this.database.delete("t_tips_sms", null, null);
		StringBuffer sql = new StringBuffer();
		sql.append("insert into t_tips_sms ");
		// Builds one INSERT ... SELECT chain joined by UNION. Each value is quoted with
		// sqlEscapeString so embedded quotes stay inside the literal. UNION, unlike UNION ALL,
		// drops repeated (smid, content) pairs.
		for (JsonMap smsTips : list) {
			sql
					.append(
							" select " + DatabaseUtils.sqlEscapeString(smsTips.getString("smid")) + ","
									+ DatabaseUtils.sqlEscapeString(smsTips.getString("content")) + " union");
		}
		// 去掉末尾多余的 "union"
		String sqlStr = sql.substring(0, sql.length() - 5);
		// With two tips the executed text is insert into t_tips_sms  select 'a','x' union select
		// 'b','y' followed by one space left over from the cut.
		this.database.execSQL(sqlStr);
		this.database.setTransactionSuccessful();
		this.database.endTransaction();
		closeCursorAndDatabase(null);
	}

	/**
	 * Returns stored search words, most recent first. saveHistorySearch keeps at most ten.
	 */
	public ArrayList<String> getHistorySearch() {
		ArrayList<String> list = new ArrayList<String>();
		this.database = getReadableDatabase();

		Cursor cursor = this.database.query("t_history_search",
				new String[] { "word" }, null, null, null, null,
				"create_ts desc");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}

		closeCursorAndDatabase(cursor);
		return list;
	}
	
	/**
	 * Records a word as the newest search. When ten or more rows exist, it first deletes the
	 * oldest one. It then deletes any row holding the same word and inserts the word with the
	 * current time, so a repeated word moves to the front.
	 */
	public boolean saveHistorySearch(String word) {
		this.database = getReadableDatabase();
		Cursor cursor = this.database.query("t_history_search", new String[]{"word","create_ts"},
				null, null, null,null, "create_ts asc");
		// 最多保留10条记录，超出时删除最早的一条
		if(cursor.getCount()>=10) {
			// Ascending order puts the oldest row first. Matching on both word and create_ts
			// targets that entry.
			cursor.moveToFirst();
			String delWord =  cursor.getString(0);
			String createTs = cursor.getString(1);
			
			// The read connection must be closed before the shared field is replaced by a writable
			// one.
			closeCursorAndDatabase(cursor);
			this.database = getWritableDatabase();
			this.database.delete("t_history_search", "word=?  AND create_ts=?",new String[]{delWord,createTs});
			this.database.close();
		} else {
			closeCursorAndDatabase(cursor);
		}
		
		this.database = getWritableDatabase();
		this.database.beginTransaction();
		// Example: with 10 rows, repeating a word that is not the oldest leaves 9 after trimming,
		// 8 after this delete and 9 after the insert.
		this.database.delete("t_history_search", "[word]=?",
				new String[] {word });
		ContentValues values = new ContentValues();
		values.put("word", word);
		values.put("type", "1");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		values.put("create_ts", sdf.format(Calendar.getInstance().getTime()));
		long rowId = this.database.insert("t_history_search", null, values);
		this.database.setTransactionSuccessful();
		this.database.endTransaction();
		this.database.close();
		if (rowId == -1L)
			return false;

		return true;
	}

	/**
	 * Returns tip contents ordered by smid compared as text, so "10" sorts before "9".
	 */
	public ArrayList<String> getSmsTips() {
		ArrayList<String> list = new ArrayList<String>();

		this.database = getReadableDatabase();

		Cursor cursor = this.database.query("t_tips_sms",new String[]{"content"}, null, null, null,null,"smid asc");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}

		closeCursorAndDatabase(cursor);
		return list;
	}

	/**
	 * Closes the cursor when it is present and still open, then always closes the connection held
	 * in the shared field, which the caller must have opened.
	 */
	private void closeCursorAndDatabase(Cursor cursor) {
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		this.database.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Connection opened by the current call; each public method overwrites it and closes it before
	 * returning.
	 */
	private SQLiteDatabase database;

}
