package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.service.report.CompletedReportsSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportFilterSearchQueryInfo;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.report.ReportExportedType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data Access Object interface providing access to the report object model.
 *
 */
public interface ReportDAO {

	/**
	 * Gets a Scheduled Report based on the given report key.
	 * @param reportKey Key of the report to search for.
	 * @return ScheduledReport associated with the report key.
	 * @throws DAOException If an error occurs retrieving the ScheduledReport.
	 */
	public ScheduledReport getScheduledReport(EntityKey<ScheduledReport> reportKey) throws DAOException;
	
	/**
	 * Save the given ScheduleReport to the data store.
	 * @param report ScheduleReport object to save.
	 * @return ScheduleReport object that was saved, with updated ids as needed.
	 * @throws DAOException If an error occurs saving the ScheduleReport to the data store.
	 */
	public ScheduledReport saveScheduledReport(ScheduledReport report) throws DAOException;

	/**
	 * Delete the ScheduledReport with the given key.
	 * @param reportKey Key identifying the ScheduledReport to delete from the data store.
	 * @throws DAOException If an error occurs deleting the ScheduledReport.
	 */
	public void deleteScheduledReport(EntityKey<ScheduledReport> reportKey) throws DAOException;

	/**
	 * Search for ScheduledReport objects based on the queryInfo sent in. 
	 * @param queryInfo Object containing the parameters used to build the search query.
	 * @return Collection of ScheduledReport objects found.
	 * @throws DAOException If an error occurs searching for ScheduledReport objects.
	 */
	public List<ScheduledReport> searchScheduledReports(ReportFilterSearchQueryInfo queryInfo) throws DAOException, MaxRecordsExceededException;
	
	/**
	 * Gets a CompletedReport based on the given report key.
	 * @param reportKey Key of the report to search for.
	 * @return CompletedReport associated with the report key.
	 * @throws DAOException If an error occurs retrieving the CompletedReport.
	 */
	public CompletedReport getCompletedReport(EntityKey<CompletedReport> reportKey) throws DAOException;
	
	/**
	 * Save the given CompletedReport object to the data store.
	 * @param report CompletedReport object to save.
	 * @throws DAOException If an error occurs saving the CompletedReport object to the data store.
	 */
	public void saveCompletedReport(CompletedReport report) throws DAOException;

	/**
	 * Saves a SimpleCompletedReport to the data store.
	 * @param report SimpleCompletedReport model to save to the data store.
	 * @throws DAOException If an error occurs saving the SimpleCompletedReport to the data store.
	 */
	public void saveSimpleCompletedReport(SimpleCompletedReport report) throws DAOException;
	
    /**
     * Search for CompletedReport objects based on the queryInfo sent in. 
     * 
     * The filter for StandardReport is an IN filter, while the filter for reportType is a StartsWith filter.  Other filters 
     * with specific construction requirements should be enumerated here.
     * 
     * @param queryInfo Definition of the search query.
     * @return Collection of CompletedReport objects found.
     * @throws DAOException If an error occurs searching for CompletedReport objects.
     */
    public List<SimpleCompletedReport> searchCompletedReports(CompletedReportsSearchQueryInfo queryInfo) throws DAOException, MaxRecordsExceededException;
	
	/**
	 * Delete the CompletedReport object with the given surrogate key.
	 * @param key  Key identifying the CompletedReport to delete from the data store.
	 * @throws DAOException If an error occurs deleting the CompletedReport from the data store.
	 */
	public void deleteCompletedReport(EntityKey<CompletedReport> key) throws DAOException;
	
	/**
	 * Gets a SimpleCompletedReport based on the given report key.
	 * @param reportKey Key of the report to search for.
	 * @return SimpleCompletedReport associated with the report key.
	 * @throws DAOException If an error occurs retrieving the SimpleCompletedReport.
	 */
	public SimpleCompletedReport getSimpleCompletedReport(EntityKey<SimpleCompletedReport> reportKey) throws DAOException;	
	
	/**
	 * Gets a distinct list of StandardReports.
	 * @return Collection of distinct standard report objects.
	 * @throws DAOException If an error occurs retrieving the standard reports.
	 */
	public List<StandardReport> getDistinctStandardReports() throws DAOException;

	/**
	 * Gets a distinct list of ReportExportTypes
	 * @return Collection of distinct export types.
	 * @throws DAOException If an error occurs retrieving the report export types.
	 */	
	public List<ReportExportedType> getDistinctReportExportTypes() throws DAOException;
	
    /**
     * Purges report data that has expired.  Expiration is defined by how many months old the report is.  If a SimpleCompleteReport is
     * purged but the user has not deleted the report by viewing or exporting it, the CompleteReport is left unchanged. 
     * @return Number of rows affected (from SimpleCompleteReport).
     * @throws DAOException If an error occurs purging the report data.
     */
	public Integer purgeCompletedReports() throws DAOException;

    /**
     * Finds the reports that are about to expire.
     * @param threshold Number of days until expiry to check for.
     * @param limit Limit the number of reports returned.
     * @return Map of report id -> user name.
     * @throws DAOException If an error occurs.
     */
    public Map<String, String> getExpiringReportIdUserMap(Integer threshold, Integer limit) throws DAOException;
    
    /**
     * Get all of the unique fields and values for the reportType or standardReport fields. 
     * The filter field for the standardReport is an IN filter, while the filter for the reportType is a startsWith filter.
     * 
     * @param field Field to collect the unique values for.
     * @return Map of the unique values found.
     */
    public LinkedHashMap<String,String> getUniqueFilterValues(CompletedReportFieldType field);
}
