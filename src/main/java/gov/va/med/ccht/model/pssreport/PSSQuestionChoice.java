/*
 * Holds the number and text of one answer choice, set through its setters. It is a plain
 * serializable object with no persistence mapping.
 */
package gov.va.med.ccht.model.pssreport;

import java.io.Serializable;

/**
 * One answer choice of a survey question.
 */
public class PSSQuestionChoice implements Serializable {

	private static final long serialVersionUID = -4700613826683850930L;

	private Integer choiceNumber;
	private String choiceText;

	public void setChoiceNumber(Integer choiceNumber) {
		this.choiceNumber = choiceNumber;
	}

	public void setChoiceText(String choiceText) {
		this.choiceText = choiceText;
	}
}
