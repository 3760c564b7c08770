/*
 * Orders SatisfactionSurveyQuestion objects ascending by getTheDate(), using that value's own
 * compareTo; a null first date throws NullPointerException.
 */
package gov.va.med.ccht.model.satisfactionsurvey;

import java.util.Comparator;

/**
 * Comparator used to compare SatisfactionSurveyQuestions by date.
 */
public class SatisfactionSurveyQuestionDateComparator implements Comparator<SatisfactionSurveyQuestion> {

	@Override
	public int compare(SatisfactionSurveyQuestion o1, SatisfactionSurveyQuestion o2) {
		return (o1.getTheDate().compareTo(o2.getTheDate()));
	}

}
