/*
 * Holds one survey question's number, text and answer choices, filled in through its setters and
 * addChoice. It is a plain serializable object, not a mapped entity.
 */
package gov.va.med.ccht.model.pssreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A survey question with its answer choices.
 */
public class PSSQuestion implements Serializable {

	private static final long serialVersionUID = 8133263917402271146L;

	private Integer questionNumber;
	private String questionText;
	/**
	 * Created empty and never replaced. Choices keep the order of the addChoice calls, and
	 * duplicates are kept.
	 */
	private final List<PSSQuestionChoice> choices = new ArrayList<PSSQuestionChoice>();

	public void setQuestionNumber(Integer questionNumber) {
		this.questionNumber = questionNumber;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public void addChoice(PSSQuestionChoice choice) {
		choices.add(choice);
	}
}
