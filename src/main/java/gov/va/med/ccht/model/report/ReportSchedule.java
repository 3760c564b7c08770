/*
 * Adds to the inherited Schedule a link to the ReportSetup being scheduled; buildToString appends
 * no fields of its own and finalize only calls the superclass.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.Schedule;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ReportSchedule extends Schedule {

	private static final long serialVersionUID = -3780350573837478688L;

    private ReportSetup reportSetup;

	@Override
	protected void buildToString(ToStringBuilder sb) {
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	

	public ReportSetup getReportSetup() {
		return reportSetup;
	}

	public void setReportSetup(ReportSetup reportSetup) {
		this.reportSetup = reportSetup;
	}


}
