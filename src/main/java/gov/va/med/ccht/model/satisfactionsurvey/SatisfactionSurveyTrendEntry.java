/*
 * Holds one month's count in a satisfaction survey trend, with the month kept both as text and as
 * a number. The setters store values without checks, and toString lists all three fields.
 */
package gov.va.med.ccht.model.satisfactionsurvey;

import java.io.Serializable;

/**
 * Model POJO for encapsulating a cohort 
 * satisfaction survey trend data entry
 */
public class SatisfactionSurveyTrendEntry implements Serializable {

	private static final long serialVersionUID = -5892366124503216093L;	
	private String monthAsString;
	/**
	 * Kept apart from monthAsString; nothing here keeps the two consistent.
	 */
	private Integer monthAsInt;
	private Integer count;
	
	public String getMonthAsString() {
		return monthAsString;
	}

	public void setMonthAsString(String month) {
		this.monthAsString = month;
	}

	public Integer getMonthAsInt() {
		return monthAsInt;
	}

	public void setMonthAsInt(Integer monthAsInt) {
		this.monthAsInt = monthAsInt;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * Appends count, monthAsInt, then monthAsString; null fields print as "null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SatisfactionSurveyTrendEntry [count=");
		builder.append(count);
		builder.append(", monthAsInt=");
		builder.append(monthAsInt);
		builder.append(", monthAsString=");
		builder.append(monthAsString);
		builder.append("]");
		return builder.toString();
	}
}
