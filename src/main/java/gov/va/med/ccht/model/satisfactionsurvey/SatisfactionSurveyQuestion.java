package gov.va.med.ccht.model.satisfactionsurvey;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The answers to one survey question in one month (and modality): their count and average.
 */
public class SatisfactionSurveyQuestion implements Serializable {

	private static final long serialVersionUID = -6100432964744585226L;

	private Integer questionNumber;
	private String questionText;
	private String modality;
	private double avgAnswer;
	private int monthAsInt;
	private int year;
	private Integer answerCount;
	private boolean headerString;
	private String monthAsString;
	private Date theDate;

	public void setQuestionNumber(Integer questionNumber) {
		this.questionNumber = questionNumber;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public void setModality(String modality) {
		this.modality = modality;
	}

	public void setAvgAnswer(double avgAnswer) {
		this.avgAnswer = avgAnswer;
	}

	/**
	 * The month, 1 to 12.
	 */
	public void setMonthAsInt(int monthAsInt) {
		this.monthAsInt = monthAsInt;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setAnswerCount(Integer answerCount) {
		this.answerCount = answerCount;
	}

	public void setHeaderString(boolean headerString) {
		this.headerString = headerString;
	}

	/**
	 * The month's short name ("Jan"), from the month set before.
	 */
	public void setMonthAsString() {
		// Locale.US keeps the English names whatever the server's locale is. A month below 1
		// throws ArrayIndexOutOfBoundsException.
		this.monthAsString = new DateFormatSymbols(Locale.US).getShortMonths()[monthAsInt - 1];
	}

	/**
	 * The first day of the month and year set before.
	 */
	public void setTheDate() {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the time of day, so every question of one month gets an equal Date and
		// groups under one map key.
		calendar.clear();
		// Calendar months run from 0 to 11, so month 3 becomes Calendar.MARCH. Calendar is lenient
		// by default, so month 13 rolls into January of the next year.
		calendar.set(year, monthAsInt - 1, 1);
		this.theDate = calendar.getTime();
	}

	public Date getTheDate() {
		return theDate;
	}
}
