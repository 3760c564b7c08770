package gov.va.med.ccht.service.htreports;

import gov.va.med.ccht.model.coc.CategoryOfCareRecord;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;
import gov.va.med.fw.service.ServiceException;

import java.util.Date;
import java.util.List;

public interface CategoryOfCareReportService {
	/**
	 * Retrieve a national report of all vendors category of care for the given calendar date.
	 * 
	 * @param calendarDate Date for the report.
	 * 
	 **/
	public List<CategoryOfCareRecord> getNationalReportAllVendors(Date calendarDate);
	
	/**
	 * Retrieve a national report of a single vendor category of care for the given calendar date
	 * specified on the reportForm.
	 * 
	 * @param reportForm CensusActivityReportForm holding VendorCode and Date for the report.
	 * **/
	public List<CategoryOfCareRecord> getNationalReportByVendor(CensusActivityReportForm reportForm) throws ServiceException;
	
	/**
	 * Unlike getNationalReportByVendor, the VISN and facility variants declare no
	 * ServiceException. Callers get no checked failure from them.
	 */
	public List<CategoryOfCareRecord> getVisnReport(CensusActivityReportForm reportForm);
	
	public List<CategoryOfCareRecord> getVisnReportByVisn(CensusActivityReportForm reportForm);
	
	public List<CategoryOfCareRecord> getVisnReportByVendor(CensusActivityReportForm reportForm);
	
	public List<CategoryOfCareRecord> getVisnReportByVendorByVisn(CensusActivityReportForm reportForm);
	
	public List<CategoryOfCareRecord> getFacilityReportByVisn(CensusActivityReportForm reportForm);
	
	public List<CategoryOfCareRecord> getFacilityReport(CensusActivityReportForm reportForm);
}
