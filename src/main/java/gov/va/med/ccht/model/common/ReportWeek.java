package gov.va.med.ccht.model.common;

import java.util.Date;

/**
 * A reporting week, from its first to its last day.
 */
public class ReportWeek {

	private final Date start;
	private final Date end;

	public ReportWeek(Date start, Date end) {
		// The dates are stored as given, not copied; changing them changes the week.
		this.start = start;
		this.end = end;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}
}
