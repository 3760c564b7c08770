/*
 * Declares the national response-rate report, built from the given parameters, which may throw
 * ServiceException.
 */
package gov.va.med.ccht.service.htreports;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.fw.service.ServiceException;

public interface ResponseRateReportService {

	public abstract ResponseRateResults getNationalReport(
			ResponseRateParameters reportParams) throws ServiceException;

}
