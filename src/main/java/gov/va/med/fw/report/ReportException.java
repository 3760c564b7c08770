/*
 * Checked failure with a message and a cause, reported by report data services and data sources.
 */
package gov.va.med.fw.report;

import gov.va.med.fw.service.ServiceException;

/**
 * A failure to produce a report.
 */
public class ReportException extends ServiceException {

	private static final long serialVersionUID = 6797404870532618553L;

	public ReportException(String message, Throwable cause) {
		super(message, cause);
	}
}
