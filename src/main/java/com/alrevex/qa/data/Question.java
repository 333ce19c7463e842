/*
 * One quiz question, filled by the Getdata parsers with four Answer entries; type 2 marks an image
 * question located by image_name and from.
 */
package com.alrevex.qa.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Question {
	public int type_id;
	public int question_id;
	public int category_id = 0;
	public String sub_category = "";
	public int type;
	public String question;
	public String image_name = "";
	public Bitmap pic;
	public String from = "local";
	public int isCorrected = 0;

	public ArrayList<Answer> answers = new ArrayList<Answer>();

	public void insertQuestion() {

	}
}
