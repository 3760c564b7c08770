/*
 * Declares national category-of-care report lookups. One covers all vendors for a single date; the
 * other covers one vendor taken from the report form and may throw ServiceException.
 */
package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.coc.CategoryOfCareRecord;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;
import gov.va.med.fw.service.ServiceException;

import java.util.Date;
import java.util.List;

public interface DmpCategoryOfCareReportService {
	
	public List<CategoryOfCareRecord> getNationalReportAllVendors(Date calendarDate);

	public List<CategoryOfCareRecord> getNationalReportByVendor(CensusActivityReportForm reportForm) throws ServiceException;
	
	
}
