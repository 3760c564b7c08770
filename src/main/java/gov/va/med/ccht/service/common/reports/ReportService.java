/*
 * Declares the report operations shared across reports. These are the list of reporting weeks, the
 * modality terms for a numeric type and the aggregate modalities, each of which may throw
 * ServiceException.
 */
package gov.va.med.ccht.service.common.reports;

import gov.va.med.ccht.model.common.ReportWeek;
import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.ui.model.TermType;

import java.util.List;

/**
 * Handle business operations common to the reports.
 */
public interface ReportService {
	public List<ReportWeek> getReportWeeks() throws ServiceException;	
    public List<TermType> getModalityType(int type) throws ServiceException;
    public List<AggregateModality> getAggregateModalities() throws ServiceException;	
}
