package gov.va.med.ccht.model.report.scheduled;

import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Represents the calendar time units used to calculate relative dates.
 */
public enum SimpleTimeUnitType implements Lookup {
	DAY ("Day(s)",
			new RelativeDateCalculator() {
				public Date calculateDate(Date startDate, Integer num) {
					// Moves by whole days across month ends; a negative num moves backwards, as
					// DateRangeBoundaryType passes.
					return DateUtils.add(startDate, Calendar.DAY_OF_MONTH, num);
				}
			}
	),
	WEEK ("Week(s)",
			new RelativeDateCalculator() {
				public Date calculateDate(Date startDate, Integer num) {
					return DateUtils.add(startDate, Calendar.WEEK_OF_YEAR, num);
				}
			}
	),
	MONTH ("Month(s)",
			new RelativeDateCalculator() {
				public Date calculateDate(Date startDate, Integer num) {
					return DateUtils.add(startDate, Calendar.MONTH, num);
				}
			}
	),
	YEAR ("Year(s)",
			new RelativeDateCalculator() {
				public Date calculateDate(Date startDate, Integer num) {
					return DateUtils.add(startDate, Calendar.YEAR, num);
				}
			}
	);

	private String name;
	private RelativeDateCalculator dateCalculator;
	
	/** 
	 * @param name the display name
	 * @param dateCalculator the calculator for relative dates in this unit
	 */
	SimpleTimeUnitType(String name, RelativeDateCalculator dateCalculator) {
		this.name = name;
		this.dateCalculator = dateCalculator;
	}
	
	/**
	 * @see gov.va.med.fw.model.lookup.Lookup#getName()
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @see gov.va.med.fw.model.lookup.Lookup#getCode()
	 */
	public String getCode() {
		// Code is the constant name; getName instead returns the label with "(s)", such as
		// "Day(s)".
		return name();
	}
	
	/**
	 * @see gov.va.med.fw.model.lookup.Lookup#getDescription()
	 */
	public String getDescription() {
		return getName();
	}

	/**
	 * Calculate a relative date
	 * 
	 * @param startDate the current date
	 * @param num numeric value used to inform the relative calculation
	 * @return the relative date
	 */
	public Date calculateRelativeDate(Date startDate, Integer num) {
		// num is a signed offset, so positive values go forward in time and negative values go
		// backward.
		return dateCalculator.calculateDate(startDate, num);
	}

    private interface RelativeDateCalculator {
    	public abstract Date calculateDate(Date startDate, Integer num);
    }
}
