/*
 * Assembles census activity reports for one week by running a single-modality query per aggregate
 * modality and folding the results together. national sums each modality's places into one row,
 * and subtotaled keeps each modality's counts per vendor. pivot turns modality-by-place results
 * into a row per place, with a count per modality code. Each of the three builds a running total
 * alongside its rows and appends it through withTotal. The modalities come from ReportsDAO: either
 * all aggregate modalities or only the one the form selects.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.ccht.persistent.CensusActivityReportDAO;
import gov.va.med.ccht.persistent.CensusActivityReportModalityDAO;
import gov.va.med.ccht.persistent.ReportsDAO;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;
import gov.va.med.fw.persistent.DAOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Census activity reports of the week the form names, put together modality by modality from
 * the single-modality queries. Every report with rows ends with a "Total" row.
 */
@Repository
@Transactional
public class CensusActivityReportDAOImpl extends AbstractWeeklyCountDAO implements CensusActivityReportDAO {

	/**
	 * The form value meaning all vendors or all VISNs; it equals the value the inherited sum skips
	 * as a filter.
	 */
	private static final String ALL = "-1";
	private static final String TOTAL = "Total";

	@Autowired
	private CensusActivityReportModalityDAO modalityDAO;

	@Autowired
	private ReportsDAO reportsDAO;

	/** A single-modality query. */
	private interface ModalityQuery {
		/**
		 * Lets pivot run any of the modality DAO's per-modality finders, passed in as method
		 * references.
		 */
		List<CensusActivityModalityRecord> find(CensusActivityReportParameters parameters) throws DAOException;
	}

	/**
	 * The latest week with census data and its patients of all vendors (no week and none when
	 * there is no data).
	 */
	@Override
	public CensusActivityRecord getAllVendorsReportStatus() {
		// Groups by week, newest first, and keeps only the first row, so the result is the latest
		// week with its patient sum across all vendors, VISNs and facilities.
		List<?> weeks = getSession().createNativeQuery("SELECT WEEK_ENDING_DATE, SUM(PATIENT_COUNT) FROM ht.CENSUS_ACTIVITY"
				+ " GROUP BY WEEK_ENDING_DATE ORDER BY WEEK_ENDING_DATE DESC").setMaxResults(1).getResultList();
		CensusActivityRecord status = new CensusActivityRecord("All Vendors");
		if (!weeks.isEmpty()) {
			// Each result row is an array of the week and the sum, because two columns are
			// selected.
			Object[] latest = (Object[]) weeks.get(0);
			status.setWeekEndingDate((Date) latest[0]);
			status.add(count(latest[1]));
		}
		return status;
	}

	@Override
	public List<CensusActivityRecord> getNationalReport(CensusActivityReportForm form) throws DAOException {
		// Every modality, summed over all vendors.
		return national(form, reportsDAO.getAggregateModalities(), false);
	}

	@Override
	public List<CensusActivitySubTotalRecord> getSubTotaledNationalReport(CensusActivityReportForm form) throws DAOException {
		return subtotaled(form, reportsDAO.getAggregateModalities());
	}

	@Override
	public List<CensusActivityRecord> getNationalReportByVendor(CensusActivityReportForm form) throws DAOException {
		// The same modalities, but each query is narrowed to the form's vendor.
		return national(form, reportsDAO.getAggregateModalities(), true);
	}

	@Override
	public List<CensusActivityRecord> getNationalReportByModality(CensusActivityReportForm form) throws DAOException {
		// Only the modality whose code the form names, so the result is at most one row plus the
		// total.
		return national(form, selected(form), false);
	}

	@Override
	public List<CensusActivitySubTotalRecord> getSubtotaledNationalReportByModality(CensusActivityReportForm form) throws DAOException {
		return subtotaled(form, selected(form));
	}

	@Override
	public List<CensusActivityRecord> getNationalReportByModalityAndVendor(CensusActivityReportForm form) throws DAOException {
		return national(form, selected(form), true);
	}

	/**
	 * Per VISN, or the form's VISN alone.
	 */
	@Override
	public List<CensusActivityVisnRecord> getVisnReport(CensusActivityReportForm form, List<AggregateModality> modalities) throws DAOException {
		boolean allVendors = ALL.equals(form.getVendorId());
		// Four finders cover the two choices of whether the VISN is "-1" and whether the vendor is
		// "-1". Example: VISN "-1" with vendor "5" picks getSingleModalitySingleVendorVisnReport,
		// which filters by vendor only.
		ModalityQuery query = ALL.equals(form.getVisnId())
				? (allVendors ? modalityDAO::getSingleModalityAllVendorAllVisnReport : modalityDAO::getSingleModalitySingleVendorVisnReport)
				: (allVendors ? modalityDAO::getSingleVisnSingleModalityAllVendorVisnReport : modalityDAO::getSingleVisnSingleModalitySingleVendorReport);
		return pivot(form, modalities, query, false);
	}

	/**
	 * Per facility of the form's VISN (all VISNs for "-1").
	 */
	@Override
	public List<CensusActivityVisnRecord> getVisnDrilldownData(CensusActivityReportForm form, List<AggregateModality> modalities) throws DAOException {
		// The drilldown query also applies the form's vendor and facility. pivot runs without
		// byVendor, so the rows of different vendors at one facility merge into that facility's
		// row.
		return pivot(form, modalities, modalityDAO::getFacilityDrilldownData, false);
	}

	/**
	 * Per VISN and vendor.
	 */
	@Override
	public List<CensusActivityVisnRecord> getSubtotaledVisnReport(CensusActivityReportForm form, List<AggregateModality> modalities) throws DAOException {
		// Both finders group by vendor name as well, which pivot's byVendor flag uses to keep a
		// row per VISN and vendor.
		return pivot(form, modalities, ALL.equals(form.getVisnId()) ? modalityDAO::getSingleModalitySubtotaledVisnReport
				: modalityDAO::getSingleVisnSingleModalitySubtotaledVisnReport, true);
	}

	/**
	 * Per facility and vendor.
	 */
	@Override
	public List<CensusActivityVisnRecord> getSubtotaledFacilityReport(CensusActivityReportForm form, List<AggregateModality> modalities) throws DAOException {
		return pivot(form, modalities, modalityDAO::getFacilityDrilldownData, true);
	}

	@Override
	public Date getMinStartDate() {
		// The earliest week with census data. On an empty table it is null, since MIN over no rows
		// yields a single null.
		return (Date) getSession().createNativeQuery("SELECT MIN(WEEK_ENDING_DATE) FROM ht.CENSUS_ACTIVITY").getSingleResult();
	}

	private List<AggregateModality> selected(CensusActivityReportForm form) {
		// Wraps the chosen modality in a one-element list, so national, subtotaled and pivot can
		// loop over it like the full list.
		return Collections.singletonList(reportsDAO.getAggregateModalityByCode(form.getModalityCode()));
	}

	/**
	 * A row per modality with patients, of the form's vendor or of all.
	 */
	private List<CensusActivityRecord> national(CensusActivityReportForm form, List<AggregateModality> modalities, boolean oneVendor)
			throws DAOException {
		List<CensusActivityRecord> rows = new ArrayList<CensusActivityRecord>();
		CensusActivityRecord total = new CensusActivityRecord(TOTAL);
		for (AggregateModality modality : modalities) {
			CensusActivityReportParameters parameters = new CensusActivityReportParameters(form, modality);
			CensusActivityRecord row = new CensusActivityRecord(modality.getName());
			for (CensusActivityModalityRecord visn : oneVendor ? modalityDAO.getSingleModalitySingleVendorVisnReport(parameters)
					: modalityDAO.getSingleModalityAllVendorAllVisnReport(parameters)) {
				// Each VISN's count goes into both the modality's row and the Total, so the Total
				// equals the sum of the kept rows. Example: a modality with VISNs of 3 and 4
				// patients gives a row of 7 and adds 7 to Total.
				row.add(visn.getPatientCount());
				total.add(visn.getPatientCount());
			}
			// A dropped row has zero patients, so dropping it leaves the Total unchanged.
			if (row.getPatientCount() > 0) {
				rows.add(row);
			}
		}
		return withTotal(rows, total);
	}

	/**
	 * A row per modality with patients, with their patients per vendor; every row names every
	 * vendor of the report.
	 */
	private List<CensusActivitySubTotalRecord> subtotaled(CensusActivityReportForm form, List<AggregateModality> modalities)
			throws DAOException {
		List<CensusActivitySubTotalRecord> rows = new ArrayList<CensusActivitySubTotalRecord>();
		CensusActivitySubTotalRecord total = new CensusActivitySubTotalRecord(TOTAL);
		for (AggregateModality modality : modalities) {
			CensusActivitySubTotalRecord row = new CensusActivitySubTotalRecord(modality.getName());
			// Each record passes its vendor name and count to both the modality's row and the
			// Total, so the Total collects every vendor seen in any modality.
			for (CensusActivityModalityRecord visn : modalityDAO.getSingleModalitySubtotaledVisnReport(new CensusActivityReportParameters(form, modality))) {
				row.add(visn.getVendorName(), visn.getPatientCount());
				total.add(visn.getVendorName(), visn.getPatientCount());
			}
			if (!row.getTotalsMap().isEmpty()) {
				rows.add(row);
			}
		}
		// The padding runs after all modalities are read, because only then does the Total know
		// every vendor of the report.
		for (CensusActivitySubTotalRecord row : rows) {
			for (String vendorName : total.getTotalsMap().keySet()) {
				row.add(vendorName, 0);
			}
		}
		return withTotal(rows, total);
	}

	/**
	 * A row per place (and vendor, when byVendor), ordered by name, with its patients per modality.
	 */
	private List<CensusActivityVisnRecord> pivot(CensusActivityReportForm form, List<AggregateModality> modalities, ModalityQuery query,
			boolean byVendor) throws DAOException {
		// The key is place name, a tab, then vendor name, so the TreeMap orders rows by name and
		// then by vendor. Without byVendor the vendor part is the text "null", which gives one row
		// per name. Example with byVendor: keys "North\tA" and "North\tB" give two North rows, A
		// first.
		Map<String, CensusActivityVisnRecord> rows = new TreeMap<String, CensusActivityVisnRecord>();
		CensusActivityVisnRecord total = new CensusActivityVisnRecord(null, TOTAL, null);
		for (AggregateModality modality : modalities) {
			for (CensusActivityModalityRecord place : query.find(new CensusActivityReportParameters(form, modality))) {
				String vendorName = byVendor ? place.getVendorName() : null;
				// computeIfAbsent makes a row from the first record seen for its key, so the row's
				// id comes from that record. Later modalities add to the same row under their own
				// code.
				rows.computeIfAbsent(place.getName() + "\t" + vendorName,
						key -> new CensusActivityVisnRecord(place.getId(), place.getName(), vendorName))
						.add(modality.getCode(), place.getPatientCount());
				// The Total keys its counts by modality code as well, so its columns line up with
				// the place rows.
				total.add(modality.getCode(), place.getPatientCount());
			}
		}
		// Copied out of the map in key order.
		return withTotal(new ArrayList<CensusActivityVisnRecord>(rows.values()), total);
	}

	private static <T> List<T> withTotal(List<T> rows, T total) {
		// An empty report stays empty rather than showing a Total row with nothing above it.
		if (!rows.isEmpty()) {
			rows.add(total);
		}
		return rows;
	}
}
