/*
 * One question-and-answer pair, read through getters only.
 */
package com.pellarex.zzorenda.bean.response.card;

import java.io.Serializable;

/**
 * 会员卡常见问题
 */
public class CardQuestionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String question;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
