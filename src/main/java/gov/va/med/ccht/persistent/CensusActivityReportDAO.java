/*
 * Declares the read operations behind census activity reports: national, VISN and facility views,
 * in plain, subtotaled, per-vendor and per-modality forms. Nearly every query takes a
 * CensusActivityReportForm holding the criteria. The VISN and facility queries also take a list of
 * AggregateModality. Every method declares DAOException.
 */
package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;
import gov.va.med.fw.persistent.DAOException;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public interface CensusActivityReportDAO {

	/**
	 * Takes no criteria and returns one record, unlike the list-returning report queries below.
	 */
	public CensusActivityRecord getAllVendorsReportStatus() throws DAOException;
	public List<CensusActivityRecord> getNationalReport(CensusActivityReportForm form) throws DAOException;
	/**
	 * This method and getNationalReportByVendor also declare ParseException, so their callers must
	 * handle it as well as DAOException.
	 */
	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReport(CensusActivityReportForm form) throws DAOException, ParseException;
	public List<CensusActivityRecord> getNationalReportByVendor(CensusActivityReportForm form) throws DAOException, ParseException;
	public List<CensusActivityRecord> getNationalReportByModality(CensusActivityReportForm form) throws DAOException;
	public List<CensusActivitySubTotalRecord> getSubtotaledNationalReportByModality(CensusActivityReportForm form) throws DAOException;
	public List<CensusActivityRecord> getNationalReportByModalityAndVendor(CensusActivityReportForm form) throws DAOException;
	/**
	 * The modalities list is passed separately from the form, so both must be supplied by the
	 * caller.
	 */
	public List<CensusActivityVisnRecord> getVisnReport(CensusActivityReportForm form, List<AggregateModality> modalities) throws DAOException;
	public List<CensusActivityVisnRecord> getVisnDrilldownData(CensusActivityReportForm form, List<AggregateModality> modalities) throws DAOException;
	public List<CensusActivityVisnRecord> getSubtotaledVisnReport(CensusActivityReportForm form, List<AggregateModality> modalities) throws DAOException;
	public List<CensusActivityVisnRecord> getSubtotaledFacilityReport(CensusActivityReportForm form, List<AggregateModality> modalities)throws DAOException;
	/**
	 * Takes no arguments and returns a single Date rather than report rows.
	 */
	public Date getMinStartDate()throws DAOException;

}
