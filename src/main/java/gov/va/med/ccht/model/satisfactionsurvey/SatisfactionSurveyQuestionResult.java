package gov.va.med.ccht.model.satisfactionsurvey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The monthly results of one survey question, grouped by month.
 */
public class SatisfactionSurveyQuestionResult implements Serializable {

	private static final long serialVersionUID = 3505574734096400346L;

	private Integer questionNumber;
	private String questionText;
	private String modality;
	/**
	 * This is a HashMap until sortResults() replaces it with a TreeMap. Entries added after
	 * sorting still go in date order.
	 */
	private Map<Date, List<SatisfactionSurveyQuestion>> resultsKeyedByMonthMap =
			new HashMap<Date, List<SatisfactionSurveyQuestion>>();

	public void setQuestionNumber(Integer questionNumber) {
		this.questionNumber = questionNumber;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public void setModality(String modality) {
		this.modality = modality;
	}

	/**
	 * Adds a month's result under its date (setTheDate must have been called).
	 */
	public void addToResultsKeyedByMonthMap(SatisfactionSurveyQuestion question) {
		// Months are keyed by Date value. A null date would make sortResults() throw
		// NullPointerException, because a naturally ordered TreeMap takes no null key.
		List<SatisfactionSurveyQuestion> month = resultsKeyedByMonthMap.get(question.getTheDate());
		if (month == null) {
			month = new ArrayList<SatisfactionSurveyQuestion>();
			resultsKeyedByMonthMap.put(question.getTheDate(), month);
		}
		month.add(question);
	}

	/**
	 * Puts the months in date order.
	 */
	public void sortResults() {
		// Copies the map into ascending Date order; the month lists are shared, not copied.
		resultsKeyedByMonthMap = new TreeMap<Date, List<SatisfactionSurveyQuestion>>(resultsKeyedByMonthMap);
	}
}
