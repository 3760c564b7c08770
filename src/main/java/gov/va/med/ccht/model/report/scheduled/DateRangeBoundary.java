/*
 * Holds, fixed at construction, the settings from which one end of a scheduled report's date range
 * is worked out: a specific date, a number of units before the current day, or a fixed day of a
 * multi-day period, with a flag for using the previous period. The class reads none of these
 * itself; which fields apply to a boundary is left to the code that reads them.
 */
package gov.va.med.ccht.model.report.scheduled;

import java.io.Serializable;
import java.util.Date;

/**
 * One end of a scheduled report's date range, in the terms its DateRangeBoundaryType reads.
 */
public class DateRangeBoundary implements Serializable {

	private static final long serialVersionUID = -2520591212829367931L;

	/**
	 * Nothing here checks which of the six fields are set or that they agree; any of them may be
	 * null.
	 */
	private final Date specificFixedDate;
	private final SimpleTimeUnitType unitPriorToCurrentDay;
	private final Integer numUnitsPriorToCurrentDay;
	private final MultiDayTimeUnitType multiDayTimeUnitType;
	private final FixedDateType fixedDateType;
	private final Boolean usePreviousDatePeriod;

	public DateRangeBoundary(Date specificFixedDate, SimpleTimeUnitType unitPriorToCurrentDay,
			Integer numUnitsPriorToCurrentDay, MultiDayTimeUnitType multiDayTimeUnitType, FixedDateType fixedDateType,
			Boolean usePreviousDatePeriod) {
		this.specificFixedDate = specificFixedDate;
		this.unitPriorToCurrentDay = unitPriorToCurrentDay;
		this.numUnitsPriorToCurrentDay = numUnitsPriorToCurrentDay;
		this.multiDayTimeUnitType = multiDayTimeUnitType;
		this.fixedDateType = fixedDateType;
		this.usePreviousDatePeriod = usePreviousDatePeriod;
	}

	public Date getSpecificFixedDate() {
		return specificFixedDate;
	}

	public SimpleTimeUnitType getUnitPriorToCurrentDay() {
		return unitPriorToCurrentDay;
	}

	public Integer getNumUnitsPriorToCurrentDay() {
		return numUnitsPriorToCurrentDay;
	}

	public MultiDayTimeUnitType getMultiDayTimeUnitType() {
		return multiDayTimeUnitType;
	}

	public FixedDateType getFixedDateType() {
		return fixedDateType;
	}

	public Boolean getUsePreviousDatePeriod() {
		return usePreviousDatePeriod;
	}
}
