package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.coc.CategoryOfCareRecord;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;

import java.util.Date;
import java.util.List;

/**
 * Data Access Object interface providing access to the Category of Care object model.
 *
 */
public interface CategoryOfCareReportDAO {

	/**
	 * Gets the most recent Category of Care report for all vendors.
	 * @param reportToDate To date for which to search.
	 * @return Collection of Category of Care records.
	 */
	public List<CategoryOfCareRecord> getNationalReportAllVendors(Date reportToDate);

	/**
	 * Gets the most recent Category of Care report for all vendors.
	 * @param form Report Form with to/from date, modality. visn and vendor criteria.
	 * @return Collection of Category of Care records.
	 */
	public List<CategoryOfCareRecord> getNationalReportByVendor(CensusActivityReportForm form);

	/**
	 * Gets the most recent Category of Care VISN report. If no VISN is specified in the report form for a given record, no VISN detail data 
	 * will be included.
	 * @param form Report Form with to/from date, modality. visn and vendor criteria.
	 * @return Collection of Category of Care records.
	 */
	public List<CategoryOfCareRecord> getVisnReport(CensusActivityReportForm form);
	
	/**
	 * Gets the most recent Category of Care VISN report grouped by the specified VISNs in the report form.  If an empty list is provided, the result set 
	 * will contain detail for all VISNs. 
	 * @param form Report Form with to/from date, modality. visn and vendor criteria.
	 * @return Collection of Category of Care records.
	 */
	public List<CategoryOfCareRecord> getVisnReportByVisn(CensusActivityReportForm form);
	
	/**
	 * Gets the most recent Category of Care report grouped by the specified vendors in the report form.  If an empty list is provided, all VISNs and vendors 
	 * will be included.
	 * @param form Report Form with to/from date, modality. visn and vendor criteria.
	 * @return Collection of Category of Care records.
	 */
	public List<CategoryOfCareRecord> getVisnReportByVendor(CensusActivityReportForm form);
	
	/**
	 * Gets the most recent Category of Care report grouped by the specified VISNs and vendors in the report form.  If an empty list is provided for either 
	 * the vendors or the VISNs, all VISNs and vendors will be included.
	 * @param form Report Form with to/from date, modality. visn and vendor criteria.
	 * @return Collection of Category of Care records.
	 */
	public List<CategoryOfCareRecord> getVisnReportByVendorByVisn(CensusActivityReportForm form);
	
	/**
	 * Gets the most recent Category of Care facility report for specified VISNs. If an empty list of VISNs is provided, the report will contain detail 
	 * for all VISNs in the system.
	 * @param form Report Form with to/from date, modality. visn and vendor criteria.
	 * @return Collection of Category of Care records.
	 */
	public List<CategoryOfCareRecord> getFacilityReportByVisn(CensusActivityReportForm form);
	
	/**
	 * Gets the most recent Category of Care facility report for a specified facility.
	 * @param form Report Form with to/from date, modality. visn and vendor criteria.
	 * @return Collection of Category of Care records.
	 */
	public List<CategoryOfCareRecord> getFacilityReport(CensusActivityReportForm form);
	
}
