/*
 * Each constant picks one way to resolve a report date-range boundary, holding an anonymous
 * RequiredMethods object that both computes the date and words it for display. Callers invoke
 * calculateDate or getFriendlyDescription on a constant and pass in the DateRangeBoundary itself,
 * so the strategy can read that boundary's own settings, such as a fixed date, a unit count or a
 * multi-day period. The relative and period-based cases hand the date arithmetic to
 * SimpleTimeUnitType and MultiDayTimeUnitType.
 */
package gov.va.med.ccht.model.report.scheduled;

import gov.va.med.fw.model.lookup.Lookup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Represents the types of date range boundaries.  
 */
public enum DateRangeBoundaryType implements Lookup {
	/**
	 * Returns the passed start date unchanged, so the boundary is the run day itself.
	 */
	CURRENT_DAY (new RequiredMethods(){
		public Date calculateDate(Date startDate, DateRangeBoundary drb) {
			return startDate;
		}
		public String getFriendlyDescription(DateRangeBoundary dateRangeBoundary) {
			return "The current day";
		}
	}),

	SPECIFIC_FIXED_DATE (new RequiredMethods(){
		public Date calculateDate(Date startDate, DateRangeBoundary drb) {
			// Reads only the boundary's stored date; startDate is ignored.
			return drb.getSpecificFixedDate();
		}
		public String getFriendlyDescription(DateRangeBoundary dateRangeBoundary) {
			DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.US);
			return df.format(dateRangeBoundary.getSpecificFixedDate());
		}
	}),

	/**
	 * Negates the stored count before delegating, so a count of 3 with MONTH passes -3 with
	 * Calendar.MONTH to the unit's calculator; a null count fails on unboxing.
	 */
	EXACT_UNITS_PRIOR_TO_CURRENT_DAY (new RequiredMethods(){
		public Date calculateDate(Date startDate, DateRangeBoundary drb) {
			return drb.getUnitPriorToCurrentDay().
							calculateRelativeDate(startDate, drb.getNumUnitsPriorToCurrentDay() * -1);
		}
		public String getFriendlyDescription(DateRangeBoundary drb) {
			Integer numUnitsPriorToCurrentDay = drb.getNumUnitsPriorToCurrentDay();
			SimpleTimeUnitType unitPriorToCurrentDay = drb.getUnitPriorToCurrentDay();
			// Appends "s" to the lowercased unit name whenever the count is not 1, including 0.
			return "Exactly " + numUnitsPriorToCurrentDay +
						" " + unitPriorToCurrentDay.getName().toLowerCase() + (numUnitsPriorToCurrentDay != 1? "s" : "") +
						" prior to the current day";
		}
	}),

	FIXED_DAY_OF_PREVIOUS_OR_CURRENT_UNIT (new RequiredMethods(){
		public Date calculateDate(Date startDate, DateRangeBoundary drb) {
			// Passes the boundary's fixed-date choice and its previous-or-current flag to the
			// chosen period type.
			return drb.getMultiDayTimeUnitType().
							calculateDate(startDate, drb.getFixedDateType(), drb.getUsePreviousDatePeriod());
		}
		public String getFriendlyDescription(DateRangeBoundary drb) {
			return "The " + drb.getFixedDateType().getName().toLowerCase() + 
					" of the " + (drb.getUsePreviousDatePeriod()? "previous" : "current") + 
					" " + drb.getMultiDayTimeUnitType().getName().toLowerCase();
		}
	});
	
	private RequiredMethods dateCalculator;
	
	DateRangeBoundaryType(RequiredMethods dateCalculator) {
		this.dateCalculator = dateCalculator;
	}

	/**
	 * @see gov.va.med.fw.model.lookup.Lookup#getName()
	 */
	public String getName() {
		return name();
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

	public String getFriendlyDescription(DateRangeBoundary dateRangeBoundary) {
		return dateCalculator.getFriendlyDescription(dateRangeBoundary);
	}
	
	/**
	 * Calculates the date this boundary type represents.
	 * 
	 * @param startDate the current date
	 * @param drb the parent DateRangeBoundary instance doing the calling
	 * @return the date corresponding to this type
	 */
	public Date calculateDate(Date startDate, DateRangeBoundary drb) {
		return dateCalculator.calculateDate(startDate, drb);
	}

	/**
	 * Each constant's anonymous implementation supplies both operations; the enum methods above
	 * only forward to it.
	 */
	private interface RequiredMethods {
		public Date calculateDate(Date startDate, DateRangeBoundary drb);
		public String getFriendlyDescription(DateRangeBoundary dateRangeBoundary);
	}
}
