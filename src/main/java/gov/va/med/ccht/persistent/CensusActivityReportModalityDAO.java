/*
 * Declares queries that return lists of census activity modality records. The variants differ by
 * whether one or all vendors and VISNs are covered, and by whether results are subtotaled or a
 * facility drilldown. Each method takes all its criteria from one CensusActivityReportParameters
 * object and declares DAOException.
 */
package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.fw.persistent.DAOException;

import java.util.List;

public interface CensusActivityReportModalityDAO {

	public List<CensusActivityModalityRecord> getSingleModalitySingleVendorVisnReport(CensusActivityReportParameters parameters) throws  DAOException;
	public List<CensusActivityModalityRecord> getSingleModalitySubtotaledVisnReport(CensusActivityReportParameters parameters) throws  DAOException;
	public List<CensusActivityModalityRecord> getSingleModalityAllVendorAllVisnReport(CensusActivityReportParameters parameters) throws  DAOException;
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalityAllVendorVisnReport(CensusActivityReportParameters parameters) throws DAOException;
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySingleVendorReport(CensusActivityReportParameters parameters) throws DAOException;
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySubtotaledVisnReport(CensusActivityReportParameters parameters) throws  DAOException;
	public List<CensusActivityModalityRecord> getFacilityDrilldownData(CensusActivityReportParameters parameters) throws  DAOException;
	
}
