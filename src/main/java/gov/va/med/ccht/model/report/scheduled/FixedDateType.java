package gov.va.med.ccht.model.report.scheduled;

import gov.va.med.fw.model.lookup.Lookup;

import java.util.Calendar;

/**
 * A fixed day within a calendar period: its first, second, fifteenth or last day.
 */
public enum FixedDateType implements Lookup {
	/**
	 * The offset is added to the field's minimum: FIFTEENTH on DAY_OF_MONTH gives 1 + 14 = 15. A
	 * negative offset means the period's actual last day.
	 */
	FIRST("First", 0), SECOND("Second", 1), FIFTEENTH("Fifteenth", 14), LAST("Last", -1);

	private String name;
	private int offset;

	FixedDateType(String name, int offset) {
		this.name = name;
		this.offset = offset;
	}

	public String getName() {
		return name;
	}

	/**
	 * The code is the constant's name, such as FIRST, not the display name.
	 */
	public String getCode() {
		return name();
	}

	public String getDescription() {
		return getName();
	}

	/**
	 * Sets the day field (day of week, month or year) of the calendar to this day of its period.
	 * The field goes to its first value before the last is asked for, so that a day the period
	 * lacks (the 31st of a 30-day month) cannot roll into the next period.
	 */
	public void setCalendar(Calendar calendar, int field) {
		calendar.set(field, calendar.getMinimum(field) + Math.max(offset, 0));
		if (offset < 0) {
			calendar.set(field, calendar.getActualMaximum(field));
		}
	}
}
