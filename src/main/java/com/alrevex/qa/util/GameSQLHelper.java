/*
 * Creates and rebuilds the SQLite schema: a questions table and an answers table whose rows point
 * to a question through question_id. An upgrade drops both tables and creates them again, so every
 * stored question and answer is lost when the version number rises.
 */
package com.alrevex.qa.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the question database: questions and their answers, joined by question_id, as DBHelper
 * writes and queries them.
 */
public class GameSQLHelper extends SQLiteOpenHelper {

	public GameSQLHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE questions (id INTEGER PRIMARY KEY AUTOINCREMENT, type_id INTEGER, category_id INTEGER, "
				+ "sub_category TEXT, type INTEGER, question TEXT, fromStr TEXT, image_name TEXT, is_corrected INTEGER)");
		db.execSQL("CREATE TABLE answers (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer TEXT, is_correct INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS answers");
		db.execSQL("DROP TABLE IF EXISTS questions");
		// Rebuilds with the same statements as a fresh install, leaving both tables empty.
		onCreate(db);
	}
}
