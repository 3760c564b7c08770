/*
 * Answers the single-modality census queries. Each public method picks the grouping columns and
 * which of the form's vendor, VISN and facility ids to filter by. find then runs the inherited sum
 * over CENSUS_ACTIVITY for the form's end date and the parameters' modality id. It turns each
 * result row into a record holding the id, the name, the vendor when grouped by vendor, and the
 * summed patient count.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.persistent.CensusActivityReportModalityDAO;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * The patients of one modality in a week per VISN or facility, for the vendor, VISN or facility
 * that each query names.
 */
@Repository
@Transactional
public class CensusActivityReportModalityDAOImpl extends AbstractWeeklyCountDAO implements CensusActivityReportModalityDAO {

	/**
	 * In every grouping the first two columns are an id and a name, which find reads by position.
	 */
	private static final String BY_VISN = "n.VISN_ID, n.VISN_NAME";
	private static final String BY_VISN_AND_VENDOR = BY_VISN + ", v.VENDOR_NAME";
	private static final String BY_FACILITY_AND_VENDOR = "f.FACILITY_ID, f.FACILITY_NAME, v.VENDOR_NAME";

	@Override
	public List<CensusActivityModalityRecord> getSingleModalitySingleVendorVisnReport(CensusActivityReportParameters parameters) {
		// Filters by the form's vendor only; the form's VISN is not applied.
		return find(parameters, BY_VISN, parameters.getForm().getVendorId(), null, null);
	}

	@Override
	public List<CensusActivityModalityRecord> getSingleModalitySubtotaledVisnReport(CensusActivityReportParameters parameters) {
		return find(parameters, BY_VISN_AND_VENDOR, parameters.getForm().getVendorId(), null, null);
	}

	@Override
	public List<CensusActivityModalityRecord> getSingleModalityAllVendorAllVisnReport(CensusActivityReportParameters parameters) {
		// No filters beyond week and modality, so every vendor, VISN and facility is counted.
		return find(parameters, BY_VISN, null, null, null);
	}

	@Override
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalityAllVendorVisnReport(CensusActivityReportParameters parameters) {
		return find(parameters, BY_VISN, null, parameters.getForm().getVisnId(), null);
	}

	@Override
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySingleVendorReport(CensusActivityReportParameters parameters) {
		CensusActivityReportForm form = parameters.getForm();
		return find(parameters, BY_VISN, form.getVendorId(), form.getVisnId(), null);
	}

	@Override
	public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySubtotaledVisnReport(CensusActivityReportParameters parameters) {
		CensusActivityReportForm form = parameters.getForm();
		return find(parameters, BY_VISN_AND_VENDOR, form.getVendorId(), form.getVisnId(), null);
	}

	/**
	 * Per facility and vendor, within the form's VISN, vendor and facility.
	 */
	@Override
	public List<CensusActivityModalityRecord> getFacilityDrilldownData(CensusActivityReportParameters parameters) {
		CensusActivityReportForm form = parameters.getForm();
		// All three ids apply, each skipped when null or "-1".
		return find(parameters, BY_FACILITY_AND_VENDOR, form.getVendorId(), form.getVisnId(), form.getFacilityId());
	}

	/**
	 * Records of the id, name [and vendor] columns; a null or "-1" id takes all.
	 */
	private List<CensusActivityModalityRecord> find(CensusActivityReportParameters parameters, String columns, String vendorId,
			String visnId, String facilityId) {
		List<CensusActivityModalityRecord> records = new ArrayList<CensusActivityModalityRecord>();
		// The modality id comes from the parameters rather than the form, so one form can serve a
		// loop over modalities.
		for (Object[] row : sum("CENSUS_ACTIVITY", columns, parameters.getForm().getReportEndDate(), "AGGREGATE_MODALITY_ID",
				parameters.getModality().getId(), "VENDOR_ID", vendorId, "VISN_ID", visnId, "FACILITY_ID", facilityId)) {
			// Rows have three values (id, name, sum) for BY_VISN and four (id, name, vendor, sum)
			// with a vendor column, so a length over 3 marks row[2] as the vendor. Example: (7,
			// "North", "A", 12) gives id 7, name North, vendor A and count 12.
			CensusActivityModalityRecord record = new CensusActivityModalityRecord(count(row[0]), (String) row[1],
					row.length > 3 ? (String) row[2] : null);
			// The sum is always the last column, whatever the grouping.
			record.add(count(row[row.length - 1]));
			records.add(record);
		}
		return records;
	}
}
