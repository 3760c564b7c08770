/*
 * Records one response to a survey for a surveyed activity, with the dates it was scheduled,
 * received and completed; the class only stores these values.
 */
package gov.va.med.ccht.model.common;

import gov.va.med.ccht.model.AbstractHTEntity;

import java.util.Date;

public class SurveyedActivityResponse extends AbstractHTEntity {

	private static final long serialVersionUID = -1284147437926406399L;
	private SurveyedActivity surveyedActivity;
	private Survey survey;
	private Date receivedDate;
	private Date completedDate;
	/**
	 * All three dates are null until set, and the accessors hand out the stored Date instances
	 * themselves.
	 */
	private Date scheduledDate;
	
	public SurveyedActivity getSurveyedActivity() {
		return surveyedActivity;
	}
	public void setSurveyedActivity(SurveyedActivity surveyedActivity) {
		this.surveyedActivity = surveyedActivity;
	}
	public Survey getSurvey() {
		return survey;
	}
	public void setSurvey(Survey survey) {
		this.survey = survey;
	}
	public Date getReceivedDate() {
		return receivedDate;
	}
	/**
	 * Stores into receivedDate; this setter's name is spelled differently from getReceivedDate, so
	 * callers must use this exact name.
	 */
	public void setRecievedDate(Date recievedDate) {
		this.receivedDate = recievedDate;
	}
	public Date getScheduledDate() {
		return scheduledDate;
	}
	public void setScheduledDate(Date scheduledDate) {
		this.scheduledDate = scheduledDate;
	}
	public Date getCompletedDate() {
		return completedDate;
	}
	public void setCompletedDate(Date completedDate) {
		this.completedDate = completedDate;
	}
	
	
	
}
