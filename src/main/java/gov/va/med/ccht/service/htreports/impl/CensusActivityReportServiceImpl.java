/*
 * Builds census activity reports by choosing, from the form's vendor id and modality code, which
 * CensusActivityReportDAO query to run. For the VISN and facility queries it resolves the modality
 * code into AggregateModality objects from ReportsDAO. Each DAOException is wrapped into a
 * ServiceException with the same message and cause. A ParseException from the national reports
 * passes through untouched.
 */
package gov.va.med.ccht.service.htreports.impl;

import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.ccht.persistent.CensusActivityReportDAO;
import gov.va.med.ccht.persistent.ReportsDAO;
import gov.va.med.ccht.service.htreports.CensusActivityReportService;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.ServiceException;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Census activity reports; a vendor id or modality code of "-1" takes all of them.
 */
@Service
public class CensusActivityReportServiceImpl implements CensusActivityReportService {

	/**
	 * Compared with equals, so only the exact string "-1" means all; null, "" or " -1" are taken
	 * as a specific vendor or modality.
	 */
	private static final String ALL = "-1";

	@Autowired
	private CensusActivityReportDAO censusActivityReportDAO;

	@Autowired
	private ReportsDAO reportsDAO;

	/**
	 * Held on the service instance, not per request; nothing in this class reads it besides the
	 * getter.
	 */
	private String hdrEndpoint;

	@Override
	public String getHdrEndpoint() {
		return hdrEndpoint;
	}

	@Override
	public void setHdrEndpoint(String hdrEndpoint) {
		this.hdrEndpoint = hdrEndpoint;
	}

	@Override
	public CensusActivityRecord getAllVendorsReportStatus() throws ServiceException {
		try {
			return censusActivityReportDAO.getAllVendorsReportStatus();
		} catch (DAOException e) {
			// Only the message is copied; the DAO's exception stays reachable through getCause.
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public List<CensusActivityRecord> getNationalReport(CensusActivityReportForm reportParams) throws ServiceException, ParseException {
		// Four cases pick the query. Vendor "-1" with modality "-1" runs getNationalReport; vendor
		// "12" with modality "-1" runs getNationalReportByVendor. Vendor "-1" with a real modality
		// runs getNationalReportByModality, and two real values run
		// getNationalReportByModalityAndVendor.
		boolean allVendors = ALL.equals(reportParams.getVendorId());
		try {
			if (ALL.equals(reportParams.getModalityCode())) {
				return allVendors ? censusActivityReportDAO.getNationalReport(reportParams)
						: censusActivityReportDAO.getNationalReportByVendor(reportParams);
			}
			return allVendors ? censusActivityReportDAO.getNationalReportByModality(reportParams)
					: censusActivityReportDAO.getNationalReportByModalityAndVendor(reportParams);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReport(CensusActivityReportForm reportParams) throws ServiceException,
			ParseException {
		try {
			// The subtotaled national report looks only at the modality code; the vendor id plays
			// no part in choosing its query.
			return ALL.equals(reportParams.getModalityCode()) ? censusActivityReportDAO.getSubTotaledNationalReport(reportParams)
					: censusActivityReportDAO.getSubtotaledNationalReportByModality(reportParams);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public List<CensusActivityVisnRecord> getVisnReport(CensusActivityReportForm reportParams) throws ServiceException {
		try {
			// The VISN, drill-down and facility queries take the form plus a modality list built
			// by modalities, so the DAO gets either one modality or all of them.
			return censusActivityReportDAO.getVisnReport(reportParams, modalities(reportParams));
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public List<CensusActivityVisnRecord> getSubtotaledVisnReport(CensusActivityReportForm reportParams) throws ServiceException {
		try {
			return censusActivityReportDAO.getSubtotaledVisnReport(reportParams, modalities(reportParams));
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public List<CensusActivityVisnRecord> getVisnDrilldownData(CensusActivityReportForm reportParams) throws ServiceException {
		try {
			return censusActivityReportDAO.getVisnDrilldownData(reportParams, modalities(reportParams));
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public List<CensusActivityVisnRecord> getSubtotaledFacilityReport(CensusActivityReportForm reportParams) throws ServiceException {
		try {
			return censusActivityReportDAO.getSubtotaledFacilityReport(reportParams, modalities(reportParams));
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public Date getMinStartDate() throws ServiceException {
		try {
			return censusActivityReportDAO.getMinStartDate();
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public AggregateModality getModalityByCode(String code) {
		// Not wrapped: this call declares no checked exception and returns whatever ReportsDAO
		// gives for the code.
		return reportsDAO.getAggregateModalityByCode(code);
	}

	/**
	 * The modality the form names, or all of them.
	 */
	private List<AggregateModality> modalities(CensusActivityReportForm reportParams) {
		// For "-1", every aggregate modality from ReportsDAO is used; any other code gives a
		// one-element immutable list holding that code's lookup result.
		return ALL.equals(reportParams.getModalityCode()) ? reportsDAO.getAggregateModalities()
				: Collections.singletonList(getModalityByCode(reportParams.getModalityCode()));
	}
}
