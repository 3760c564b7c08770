/*
 * Holds a schedule's settings as Jackson reads them from JSON. With field visibility set to ANY
 * and no setters, Jackson fills the private fields directly, and the getters only read them back.
 * Only runFrequency and cronExpression appear in toString; subclasses add their own fields through
 * buildToString.
 */
package gov.va.med.ccht.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * When something runs: the run frequency (a RunFrequency code) with the codes of its choices of
 * day, week and month, the time of day, and the resulting cron expression. Read from its JSON text.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Schedule implements Serializable {

	private static final long serialVersionUID = 6912283514271740232L;

	private String runFrequency;
	private String scheduleType;
	private String dayOfMonth;
	private String weekOfMonth;
	private String dayOfWeek;
	private String dayOfQuarter;
	private String month;
	/**
	 * Integer rather than int, so a value missing from the JSON stays null instead of becoming 0.
	 * The same holds for hour and minute.
	 */
	private Integer numericDayOfMonth;
	private Date dateToGenerate;
	private Integer hour;
	private Integer minute;
	/**
	 * Null when the JSON has no daysOfWeek. The getter returns the list as held, not a copy.
	 */
	private List<String> daysOfWeek;
	private String cronExpression;
	private String friendlyDescription;

	public String getRunFrequency() {
		return runFrequency;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public String getDayOfMonth() {
		return dayOfMonth;
	}

	public String getWeekOfMonth() {
		return weekOfMonth;
	}

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public String getDayOfQuarter() {
		return dayOfQuarter;
	}

	public String getMonth() {
		return month;
	}

	public Integer getNumericDayOfMonth() {
		return numericDayOfMonth;
	}

	public Date getDateToGenerate() {
		return dateToGenerate;
	}

	public Integer getHour() {
		return hour;
	}

	public Integer getMinute() {
		return minute;
	}

	public List<String> getDaysOfWeek() {
		return daysOfWeek;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public String getFriendlyDescription() {
		return friendlyDescription;
	}

	/**
	 * Subclasses append their own fields.
	 */
	protected void buildToString(ToStringBuilder sb) {
		// ToStringBuilder.append returns the builder, so calls chain. A subclass that overrides
		// this should call super first to keep these two fields in front.
		sb.append("runFrequency", runFrequency).append("cronExpression", cronExpression);
	}

	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this);
		buildToString(sb);
		return sb.toString();
	}
}
