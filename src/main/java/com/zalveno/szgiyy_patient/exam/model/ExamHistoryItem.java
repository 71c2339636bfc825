/*
 * Plain holder for one exam history record: id, survey_id, title, description, score and
 * send_time. It has paired getters and setters and no other logic. send_time stays a string and is
 * never parsed or checked here.
 */
package com.zalveno.szgiyy_patient.exam.model;

public class ExamHistoryItem {
	private String desc;
	private int id;
	private int score;
	private String send_time;
	private int survey_id;
	private String title;
	public String getDesc() {
		return desc;
	}
	public int getId() {
		return id;
	}
	public int getScore() {
		return score;
	}
	public String getSend_time() {
		return send_time;
	}
	public int getSurvey_id() {
		return survey_id;
	}

	public String getTitle() {
		return title;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
	public void setSurvey_id(int survey_id) {
		this.survey_id = survey_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
