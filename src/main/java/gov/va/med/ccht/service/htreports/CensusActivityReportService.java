package gov.va.med.ccht.service.htreports;

import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;
import gov.va.med.fw.service.ServiceException;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * The national and VISN report methods let ParseException reach callers unwrapped alongside
 * ServiceException. The drilldown and facility methods declare only ServiceException, so callers
 * must handle the two groups differently.
 */
public interface CensusActivityReportService {

	/**
	 * Accessors for the report web service end point.
	 */
	public String getHdrEndpoint();
	
	/**
	 * The endpoint is held as a plain String, and this contract enforces no format or null check
	 * on it.
	 */
	public void setHdrEndpoint(String hdrEndpoint);
	
	/**
	 * Returns the status of the reports for all vendors.
	 * @throws ServiceException
	 */
	public CensusActivityRecord getAllVendorsReportStatus() throws ServiceException;
	
	/**
	 * Get the report for the whole country
	 * @param reportParams - parameters from the form
	 */
	public List<CensusActivityRecord> getNationalReport(CensusActivityReportForm reportParams) throws ServiceException, ParseException;

	/**
	 * Get the subtotaled report for the whole country
	 * @param reportParams - parameters from the form
	 */
	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReport(CensusActivityReportForm reportParams) throws ServiceException, ParseException;

	/**
	 * Get the VISN report
	 * @param reportParams - parameters from the form
	 */
	public List<CensusActivityVisnRecord> getVisnReport(CensusActivityReportForm reportParams) throws ServiceException, ParseException;

	/**
	 * Get the subtotaled VISN report
	 * @param reportParams - parameters from the form
	 * @throws ServiceException
	 */
	public List<CensusActivityVisnRecord> getSubtotaledVisnReport(CensusActivityReportForm reportParams) throws ServiceException, ParseException;

	/**
	 * Get the drill down data for a VISN
	 * @param reportParams - parameters from the form
	 * @throws ServiceException
	 */
	public List<CensusActivityVisnRecord> getVisnDrilldownData(CensusActivityReportForm reportParams) throws ServiceException;
	
	/**
	 * Get the subtotaled facility report
	 * @param reportParams - parameters from the form
	 * @throws ServiceException
	 */
	public List<CensusActivityVisnRecord> getSubtotaledFacilityReport(CensusActivityReportForm reportParams) throws ServiceException;
	
	/**
	 * Get minimum start date of the census data. 
	 * @throws ServiceException
	 */
	public Date getMinStartDate() throws ServiceException;
	
	/**
	 * Get the aggregate modality given the code.
	 * 
	 * @param code
	 * @throws ServiceException
	 */
	public AggregateModality getModalityByCode(String code) throws ServiceException;	
}
