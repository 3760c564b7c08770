/*
 * Each constant uses its own DateCalculator to work out a fixed day inside the current or previous
 * week, month, quarter or year of a start date. Week, month and year step back one period when
 * previous is set, then pass a fresh Calendar and the matching field to FixedDateType.setCalendar
 * through calculateDateGivenField. Quarter instead derives the quarter from the month, moves to
 * the quarter's first or last month, and hands DAY_OF_MONTH to setCalendar. Calendars are built
 * with Locale.US, which fixes week rules such as the first day of the week.
 */
package gov.va.med.ccht.model.report.scheduled;

import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Represents the calendar time period types that span more than a day.
 */
public enum MultiDayTimeUnitType implements Lookup {
	WEEK (
			"Week",
			new DateCalculator() {
				public Date calculateDate(Date startDate, FixedDateType fixedDateType, boolean previous) {
					if(fixedDateType == FixedDateType.FIFTEENTH) {
						// A week has no fifteenth day, so this choice is rejected
						throw new IllegalArgumentException("Can't calculate the fifteenth of a week!");
					}
					
					Date adjustedStartDate = startDate;
					if(previous) {
						adjustedStartDate = DateUtils.add(startDate, Calendar.WEEK_OF_YEAR, -1);
					}
					
					// DAY_OF_WEEK is the field handed to setCalendar, so the FixedDateType works
					// within the week of adjustedStartDate.
					return calculateDateGivenField(fixedDateType, adjustedStartDate, Calendar.DAY_OF_WEEK);
				}
			}
	),

	MONTH (
			"Month",
			new DateCalculator() {
				public Date calculateDate(Date startDate, FixedDateType fixedDateType, boolean previous) {
					Date adjustedStartDate = startDate;
					if(previous) {
						adjustedStartDate = DateUtils.add(startDate, Calendar.MONTH, -1);
					}
					
					return calculateDateGivenField(fixedDateType, adjustedStartDate, Calendar.DAY_OF_MONTH);
				}
			}
	),

	QUARTER (
			"Quarter",
			new DateCalculator() {
				public Date calculateDate(Date startDate, FixedDateType fixedDateType, boolean previous) {
					Calendar c = Calendar.getInstance(Locale.US);
					c.setTime(startDate);
					
                    // Calendar.MONTH is zero-based, so months 0-2 stay in quarter 1, 3-5 give 2,
                    // 6-8 give 3 and 9-11 give 4.
                    int month = c.get(Calendar.MONTH);
                    int quarter = 1;
                    if(month >= 3 && month <= 5) {
                    	quarter = 2;
                    } else if(month >= 6 && month <= 8) {
                    	quarter = 3;
                    } else if(month >= 9 && month <= 11) {
                    	quarter = 4;
                    }
                    
                    int finalQuarter = quarter;
                    // Stepping back from quarter 1 wraps to quarter 4 and subtracts a year, so a
                    // February start with previous set lands in October to December of the prior
                    // year.
                    if(previous) {
                    	finalQuarter = quarter - 1;
                   		if(finalQuarter == 0) {
                   			finalQuarter = 4;
                   			c.add(Calendar.YEAR, -1);
                   		}
                    }
                    
                    // FIRST, SECOND and FIFTEENTH anchor on the quarter's opening month and LAST
                    // on its closing month; any other FixedDateType keeps the start month, though
                    // the year may already have moved.
                    if(fixedDateType == FixedDateType.FIRST ||
                    		fixedDateType == FixedDateType.SECOND ||
                    		fixedDateType == FixedDateType.FIFTEENTH) {
                
                    	if(finalQuarter == 1) {
                    		c.set(Calendar.MONTH, Calendar.JANUARY);
                    	} else if(finalQuarter == 2) {
                    		c.set(Calendar.MONTH, Calendar.APRIL);
                    	} else if(finalQuarter == 3) {
                    		c.set(Calendar.MONTH, Calendar.JULY);
                    	} else {
                    		c.set(Calendar.MONTH, Calendar.OCTOBER);
                    	}
                    } else if(fixedDateType == FixedDateType.LAST) {
                    	if(finalQuarter == 1) {
                    		c.set(Calendar.MONTH, Calendar.MARCH);
                    	} else if(finalQuarter == 2) {
                    		c.set(Calendar.MONTH, Calendar.JUNE);
                    	} else if(finalQuarter == 3) {
                    		c.set(Calendar.MONTH, Calendar.SEPTEMBER);
                    	} else {
                    		c.set(Calendar.MONTH, Calendar.DECEMBER);
                    	}
                    }
                    
                    // Only the month and possibly the year were changed above; for example, LAST
                    // in quarter 2 leaves the calendar in June before setCalendar adjusts
                    // DAY_OF_MONTH.
                    fixedDateType.setCalendar(c, Calendar.DAY_OF_MONTH);
                    return c.getTime();					
				}
			}
	),

	YEAR (
			"Year",
			new DateCalculator() {
				public Date calculateDate(Date startDate, FixedDateType fixedDateType, boolean previous) {
					Date adjustedStartDate = startDate;
					if(previous) {
						// Subtracting a year before using DAY_OF_YEAR selects a day in the prior
						// calendar year.
						adjustedStartDate = DateUtils.add(startDate, Calendar.YEAR, -1);
					}
					return calculateDateGivenField(fixedDateType, adjustedStartDate, Calendar.DAY_OF_YEAR);
				}
			}
	);

	private String name;
	private DateCalculator dateCalculator;
	
	MultiDayTimeUnitType(String name, DateCalculator dateCalculator) {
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
		return name();
	}
	
	/**
	 * @see gov.va.med.fw.model.lookup.Lookup#getDescription()
	 */
	public String getDescription() {
		return getName();
	}

	/**
	 * Calculate the date that this type represents.
	 * 
	 * @param startDate the current date
	 * @param fixedDateType a FixedDateType, which represents the calendar type to calculate
	 * @param previous whether the previous calendar period is used instead of the current one
	 * @return the date corresponding to this type
	 */
	public Date calculateDate(Date startDate, FixedDateType fixedDateType, boolean previous) {
		return dateCalculator.calculateDate(startDate, fixedDateType, previous);
	}
	
	private static Date calculateDateGivenField(FixedDateType fixedDateType,
			Date adjustedStartDate, int calendarField) throws AssertionError {
        // A fresh Calendar per call means no Calendar state is shared across constants or calls.
        Calendar c = Calendar.getInstance(Locale.US);   
        c.setTime(adjustedStartDate);
        fixedDateType.setCalendar(c, calendarField);
		return c.getTime();
	}
	
    private interface DateCalculator {
    	public abstract Date calculateDate(Date startDate, FixedDateType fixedDateType, boolean previous);
    }
}
