/*
 * Stores quiz questions and their answers in SQLite through GameSQLHelper and reads them back.
 * addQuestions writes questions and answers in one transaction; getQuestions and
 * getCategoryQuestions join questions to answers and group the rows per question id into Question
 * objects. getMonth and getCategories list distinct category ids and sub-categories for type_id 3,
 * and updateQuestion sets is_corrected. Text columns are read back through DES.decryptDES with
 * GameConfig.encryptCode, and sub_category filters compare against DES.encryptDES output.
 * addQuestions and getQuestions raise GameConfig.loadCount and send it to the activity's
 * progressHandler as loading progress.
 */
package com.alrevex.qa.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.alrevex.qa.data.Answer;
import com.alrevex.qa.data.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class DBHelper {

	private GameSQLHelper sqlHelper;
	/**
	 * Replaced with a new Message before each send, because a Message handed to a Handler stays in
	 * use while it is queued.
	 */
	private Message msg = new Message();

	public DBHelper(Context context) {
		// Uses the database named by GameConfig.DBName at schema version 1; it opens on first use.
		sqlHelper = new GameSQLHelper(context, GameConfig.DBName, null, 1);
	}

	/**
	 * Question fields are stored as given, with is_corrected starting at 0; each answer row points
	 * to its question through the row id returned by insert.
	 */
	public void addQuestions(ArrayList<Question> qaList) {
		SQLiteDatabase sql = sqlHelper.getWritableDatabase();
		sql.beginTransaction();
		
		Question qa;
		Answer answer;
		
		ContentValues contentValues = new ContentValues();
		for (int i = 0; i < qaList.size(); i++) {
			qa = qaList.get(i);
			// One ContentValues is reused for both tables, so it is cleared first to keep question
			// keys out of answer rows and the reverse.
			contentValues.clear();
			contentValues.put("type_id", qa.type_id);
			contentValues.put("category_id", qa.category_id);
			contentValues.put("sub_category", qa.sub_category);
			contentValues.put("type", qa.type);
			contentValues.put("question", qa.question);
			contentValues.put("fromStr", qa.from);
			contentValues.put("image_name", qa.image_name);
			contentValues.put("is_corrected", 0);
			long questionID = sql.insert("questions", null, contentValues);

			for (int j = 0; j < qa.answers.size(); j++) {
				answer = qa.answers.get(j);
				contentValues.clear();
				contentValues.put("question_id", questionID);
				contentValues.put("answer", answer.answer);
				contentValues.put("is_correct", answer.is_correct);
				sql.insert("answers", null, contentValues);
			}
			// Counts up by one per question, so the handler receives the running total of stored
			// questions.
			GameConfig.loadCount++;
			msg = new Message();
			msg.what = GameConfig.loadCount;
			GameConfig.activity.progressHandler.sendMessage(msg);
			
		}

		// Without setTransactionSuccessful, endTransaction would roll back every insert of the
		// batch.
		sql.setTransactionSuccessful();
		sql.endTransaction();
		sql.close();
	}

	/**
	 * An is_corrected of -1 and an empty sub_category each mean "no filter"; e.g. (1, 2, -1, "")
	 * selects type_id 1 and category_id 2 only.
	 */
	public ArrayList<Question> getQuestions(int type_id, int category_id, int is_corrected,String sub_category) {
		SQLiteDatabase sql = sqlHelper.getWritableDatabase();
		Question temp;
		Map<String, Question> qas = new HashMap<String, Question>();
		Cursor cursor = null;
		Answer answerObj;
		try {
			String sqlStr = "SELECT q.id,q.type_id,q.category_id,q.is_corrected,q.sub_category,q.type,q.question,q.fromStr,q.image_name,a.id aid,a.answer,a.is_correct FROM questions q inner join answers a on a.question_id = q.id where q.type_id = "
					+ type_id + " and q.category_id = " + category_id;
			if(is_corrected != -1){
				sqlStr += " and q.is_corrected = "+is_corrected;
			}
			if(!sub_category.equals("")){
				try {
					// Stored sub_category values are compared in encoded form; if encoding throws,
					// the filter is left off and the query runs without it.
					sqlStr += " and q.sub_category='"+DES.encryptDES(sub_category, GameConfig.encryptCode)+"'";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cursor = sql.rawQuery(
					sqlStr, new String[] {});
			int qid;
			// Each row is one answer joined to its question, so a question with four answers
			// yields four rows: the first builds the Question and later rows append to it under
			// the key "qid_" plus id.
			while (cursor.moveToNext()) {
				try {
					qid = cursor.getInt(cursor.getColumnIndex("id"));
					answerObj = new Answer();
					answerObj.answer_id = cursor.getInt(cursor.getColumnIndex("aid"));
					answerObj.question_id = qid;
					answerObj.answer = DES.decryptDES(cursor.getString(cursor
							.getColumnIndex("answer")), GameConfig.encryptCode);
					answerObj.is_correct = cursor.getInt(cursor.getColumnIndex("is_correct"));
	
					if (qas.containsKey("qid_" + qid)) {
						temp = qas.get("qid_" + qid);
						temp.answers.add(answerObj);
					} else {
						temp = new Question();
						temp.question_id = qid;
						temp.type_id = cursor.getInt(cursor.getColumnIndex("type_id"));
						temp.category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
						temp.isCorrected = cursor.getInt(cursor.getColumnIndex("is_corrected"));
						String subCategoryText = cursor.getString(cursor
								.getColumnIndex("sub_category"));
						// An empty sub_category is not decoded and the Question keeps its default
						// value.
						if(!subCategoryText.equals("")){
							temp.sub_category = (DES.decryptDES(subCategoryText, GameConfig.encryptCode));
						}
						temp.type = cursor.getInt(cursor.getColumnIndex("type"));
						String questionText = cursor.getString(cursor
								.getColumnIndex("question"));
						// Line breaks are removed after decoding, so the question text is one
						// line.
						temp.question = (DES.decryptDES(questionText, GameConfig.encryptCode).replace("\r", "").replace("\n", ""));
						temp.from = cursor.getString(cursor.getColumnIndex("fromStr"));
						temp.image_name = cursor.getString(cursor
								.getColumnIndex("image_name"));
						temp.answers.add(answerObj);
						qas.put("qid_" + qid, temp);
					}
				} catch (Exception e) {
				} finally {
					// Runs for every row, including rows skipped because decoding threw, so
					// progress grows by addCount per joined row.
					GameConfig.loadCount += GameConfig.addCount;
					msg = new Message();
					msg.what = GameConfig.loadCount;
					GameConfig.activity.progressHandler.sendMessage(msg);
				}

			}
		} catch (Exception e) {
		} finally {
			cursor.close();
			sql.close();
		}

		// The list follows HashMap iteration order, not the order of the query rows.
		ArrayList<Question> questionList = new ArrayList<Question>();
		Iterator<Entry<String, Question>> iter = qas.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Question> entry = iter.next();
			questionList.add(entry.getValue());
		}
		// One more addCount step marks the end of grouping.
		GameConfig.loadCount += GameConfig.addCount;
		msg = new Message();
		msg.what = GameConfig.loadCount;
		GameConfig.activity.progressHandler.sendMessage(msg);
		return questionList;
	}
	
	public ArrayList<Integer> getMonth(){
		ArrayList<Integer> months = new ArrayList<Integer>();
		SQLiteDatabase sql = sqlHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			int category_id;
			// Lists each category_id that has type_id 3 questions, once each.
			cursor = sql.rawQuery("select distinct(category_id) category_id  from questions where type_id = 3", new String[]{});
			while(cursor.moveToNext()){
				category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
				months.add(category_id);
			}
		} catch (Exception e) {	
		} finally{
			cursor.close();
			sql.close();
		}
		return months;
	}
	
	public ArrayList<String> getCategories(int category_id){
		ArrayList<String> categories = new ArrayList<String>();
		SQLiteDatabase sql = sqlHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = sql.rawQuery("select distinct(sub_category) sub_category  from questions where type_id = 3 and category_id = "+category_id, new String[]{});
			while(cursor.moveToNext()){
				try {
					String sub_category = cursor.getString(cursor.getColumnIndex("sub_category"));
					// An empty sub_category is kept as ""; others are decoded, and a decoding
					// failure leaves that entry out.
					if(!sub_category.equals("")){
						sub_category = DES.decryptDES(sub_category, GameConfig.encryptCode);
					}
					categories.add(sub_category);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {	
		} finally{
			cursor.close();
			sql.close();
		}
		return categories;
	}
	
	/**
	 * Always filters on type_id 3 and the encoded sub_category, even when it is empty;
	 * is_corrected of -1 means no filter. Unlike getQuestions, this sends no progress messages and
	 * does not read is_corrected into the Question.
	 */
	public ArrayList<Question> getCategoryQuestions(int category_id,String sub_category,final int is_corrected){
		SQLiteDatabase sql = sqlHelper.getWritableDatabase();
		Question temp;
		Map<String, Question> qas = new HashMap<String, Question>();
		Cursor cursor = null;
		Answer answerObj;
		try {
			String sqlStr = "SELECT q.id,q.type_id,q.category_id,q.sub_category,q.type,q.question,q.fromStr,q.image_name,a.id aid,a.answer,a.is_correct FROM questions q inner join answers a on a.question_id = q.id where q.type_id = "
					+ 3 + " and q.category_id = " + category_id + " and q.sub_category = '"+DES.encryptDES(sub_category, GameConfig.encryptCode)+"'";
			if(is_corrected != -1){
				sqlStr += " and q.is_corrected = "+is_corrected;
			}
			sqlStr += " order by q.is_corrected asc";
			cursor = sql.rawQuery(
					sqlStr, new String[] {});
			int qid;
			while (cursor.moveToNext()) {
				try {
					qid = cursor.getInt(cursor.getColumnIndex("id"));
					answerObj = new Answer();
					answerObj.answer_id = cursor.getInt(cursor.getColumnIndex("aid"));
					answerObj.question_id = qid;
					answerObj.answer = DES.decryptDES(cursor.getString(cursor
							.getColumnIndex("answer")), GameConfig.encryptCode);
					answerObj.is_correct = cursor.getInt(cursor.getColumnIndex("is_correct"));
	
					if (qas.containsKey("qid_" + qid)) {
						temp = qas.get("qid_" + qid);
						temp.answers.add(answerObj);
					} else {
						temp = new Question();
						temp.question_id = qid;
						temp.type_id = cursor.getInt(cursor.getColumnIndex("type_id"));
						temp.category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
						String subCategoryText = cursor.getString(cursor
								.getColumnIndex("sub_category"));
						if(!subCategoryText.equals("")){
							temp.sub_category = (DES.decryptDES(subCategoryText, GameConfig.encryptCode));
						}
						temp.type = cursor.getInt(cursor.getColumnIndex("type"));
						temp.question = (DES.decryptDES(cursor.getString(cursor
								.getColumnIndex("question")), GameConfig.encryptCode).replace("\r", "").replace("\n", ""));
						temp.from = cursor.getString(cursor.getColumnIndex("fromStr"));
						temp.image_name = cursor.getString(cursor
								.getColumnIndex("image_name"));
						temp.answers.add(answerObj);
						qas.put("qid_" + qid, temp);
					}
				} catch (Exception e) {
					
				}

			}
		} catch (Exception e) {
			
		} finally {
			cursor.close();
			sql.close();
		}

		// The query's is_corrected ordering is not kept, because results come out in HashMap
		// iteration order.
		ArrayList<Question> questionList = new ArrayList<Question>();
		Iterator<Entry<String, Question>> iter = qas.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Question> entry = iter.next();
			questionList.add(entry.getValue());
		}
		return questionList;
	}
	
	/**
	 * Writes a single is_corrected value for one question id, with no transaction.
	 */
	public void updateQuestion(int questionID,int is_corrected){
		SQLiteDatabase sql = sqlHelper.getWritableDatabase();
		sql.execSQL("update questions set is_corrected = "+is_corrected+" where id = "+questionID);
		sql.close();
	}
}
