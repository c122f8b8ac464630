package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 答题活动的一道题
 */
public class QuestionBlock implements Serializable {

	/**
	 * questionOrderNumber and questionSum are Strings, e.g. "3" of "10". Parse both before
	 * comparing, since "10" sorts before "3" as text.
	 */
	private String questionOrderNumber;
	private String questionSum;
	private String questionTitle;
	/**
	 * Getter and setter pass the array itself, so editing it changes this question's options.
	 */
	private String[] options;
	private String answer;

	public String getQuestionOrderNumber() { return questionOrderNumber; }
	public void setQuestionOrderNumber(String questionOrderNumber) { this.questionOrderNumber = questionOrderNumber; }
	public String getQuestionSum() { return questionSum; }
	public void setQuestionSum(String questionSum) { this.questionSum = questionSum; }
	public String getQuestionTitle() { return questionTitle; }
	public void setQuestionTitle(String questionTitle) { this.questionTitle = questionTitle; }
	public String[] getOptions() { return options; }
	public void setOptions(String[] options) { this.options = options; }
	public String getAnswer() { return answer; }
	public void setAnswer(String answer) { this.answer = answer; }
}
