/*
 * One answer option tied to its question through question_id, carrying a correctness flag.
 */
package com.alrevex.qa.data;

public class Answer {
	public String answer;
	public int answer_id;       //答案id
	public int is_correct;      //0为非正确答案，1为正确答案
	public int question_id;			//题目id
}
