package gov.va.med.ccht.ui.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import gov.va.med.fw.ui.model.Form;
import gov.va.med.fw.ui.model.TermType;

import java.util.List;

/**
 * Jackson reads only public getters and ignores fields. A property without a public getter never
 * appears in the JSON.
 */
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE, getterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY, isGetterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class ReportScheduleForm extends Form {
	
	/**
	 * Every field starts null, and this form enforces no rule on which combination is set.
	 */
	private TermType runFrequency;
	private TermType scheduleType;
	private TermType dayOfMonth;
	private TermType weekOfMonth;
	private TermType dayOfWeek;
	private TermType dayOfQuarter;
	private TermType month;
	private Integer numericDayOfMonth;
	private FormattedDateForm dateToGenerate;
	/**
	 * Hour and minute are not range-checked here.
	 */
	private Integer hour;
	private Integer minute;
	/**
	 * A list of days, kept separately from the single dayOfWeek; the two are set independently.
	 */
	private List<TermType> daysOfWeek;
	private String cronExpression;
	private String friendlyDescription;
	private FormattedDateForm nextFireTime;
	
	/**
	 * @return the dateToGenerate
	 */
	public FormattedDateForm getDateToGenerate() {
		return dateToGenerate;
	}
	/**
	 * @param dateToGenerate the dateToGenerate to set
	 */
	public void setDateToGenerate(FormattedDateForm dateToGenerate) {
		this.dateToGenerate = dateToGenerate;
	}
	/**
	 * @return the dayOfMonth
	 */
	public TermType getDayOfMonth() {
		return dayOfMonth;
	}
	/**
	 * @param dayOfMonth the dayOfMonth to set
	 */
	public void setDayOfMonth(TermType dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}
	/**
	 * @return the dayOfQuarter
	 */
	public TermType getDayOfQuarter() {
		return dayOfQuarter;
	}
	/**
	 * @param dayOfQuarter the dayOfQuarter to set
	 */
	public void setDayOfQuarter(TermType dayOfQuarter) {
		this.dayOfQuarter = dayOfQuarter;
	}
	/**
	 * @return the hour
	 */
	public Integer getHour() {
		return hour;
	}
	/**
	 * @param hour the hour to set
	 */
	public void setHour(Integer hour) {
		this.hour = hour;
	}
	/**
	 * @return the minute
	 */
	public Integer getMinute() {
		return minute;
	}
	/**
	 * @param minute the minute to set
	 */
	public void setMinute(Integer minute) {
		this.minute = minute;
	}
	/**
	 * @return the month
	 */
	public TermType getMonth() {
		return month;
	}
	/**
	 * @param month the month to set
	 */
	public void setMonth(TermType month) {
		this.month = month;
	}
	/**
	 * @return the numericDayOfMonth
	 */
	public Integer getNumericDayOfMonth() {
		return numericDayOfMonth;
	}
	/**
	 * @param numericDayOfMonth the numericDayOfMonth to set
	 */
	public void setNumericDayOfMonth(Integer numericDayOfMonth) {
		this.numericDayOfMonth = numericDayOfMonth;
	}
	/**
	 * @return the scheduleType
	 */
	public TermType getScheduleType() {
		return scheduleType;
	}
	/**
	 * @param scheduleType the scheduleType to set
	 */
	public void setScheduleType(TermType scheduleType) {
		this.scheduleType = scheduleType;
	}
	/**
	 * @return the weekOfMonth
	 */
	public TermType getWeekOfMonth() {
		return weekOfMonth;
	}
	/**
	 * @param weekOfMonth the weekOfMonth to set
	 */
	public void setWeekOfMonth(TermType weekOfMonth) {
		this.weekOfMonth = weekOfMonth;
	}
	public TermType getRunFrequency() {
		return runFrequency;
	}
	public void setRunFrequency(TermType runFrequency) {
		this.runFrequency = runFrequency;
	}
	public List<TermType> getDaysOfWeek() {
		// Returns the stored list itself, so a caller's changes to it show up in this form.
		return daysOfWeek;
	}
	public void setDaysOfWeek(List<TermType> daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	public TermType getDayOfWeek() {
		return dayOfWeek;
	}
	public void setDayOfWeek(TermType dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	public String getCronExpression() {
		return cronExpression;
	}
	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}
	public String getFriendlyDescription() {
		return friendlyDescription;
	}
	public void setFriendlyDescription(String friendlyDescription) {
		this.friendlyDescription = friendlyDescription;
	}
	public FormattedDateForm getNextFireTime() {
		return nextFireTime;
	}
	public void setNextFireTime(FormattedDateForm nextFireTime) {
		this.nextFireTime = nextFireTime;
	}
}
