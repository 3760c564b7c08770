package gov.va.med.ccht.model.pssreport;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of one version of the patient satisfaction survey.
 */
public class PSSQuestionManager implements Serializable {

	private static final long serialVersionUID = -1807036433591776340L;

	private Integer version;
	private List<PSSQuestion> questionList;

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setQuestionList(List<PSSQuestion> questionList) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show here.
		this.questionList = questionList;
	}
}
