/*
 * Builds category-of-care reports for one week. Every public method hands report the form's end
 * date and whichever of the vendor, VISN and facility ids it uses, with null for the rest. report
 * sums CATEGORY_OF_CARE_ACTIVITY patient counts per vendor name and category through the inherited
 * sum. It then wraps each result row in a record and lets CategoryOfCareResult group, build and
 * total the rows it returns.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.coc.CategoryOfCareRecord;
import gov.va.med.ccht.model.coc.CategoryOfCareRecordOld;
import gov.va.med.ccht.model.coc.CategoryOfCareResult;
import gov.va.med.ccht.persistent.CategoryOfCareReportDAO;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Category-of-care reports of one week: a row per vendor, then the totals and percent rows. The
 * form's vendor, VISN and facility narrow a report where its name says so; "-1" takes all.
 */
@Repository
@Transactional
public class CategoryOfCareReportDAOImpl extends AbstractWeeklyCountDAO implements CategoryOfCareReportDAO {

	@Override
	public List<CategoryOfCareRecord> getNationalReportAllVendors(Date reportToDate) {
		// Null filters are skipped, so this covers all vendors, VISNs and facilities.
		return report(reportToDate, null, null, null);
	}

	@Override
	public List<CategoryOfCareRecord> getNationalReportByVendor(CensusActivityReportForm form) {
		return report(form.getReportEndDate(), form.getVendorId(), null, null);
	}

	@Override
	public List<CategoryOfCareRecord> getVisnReport(CensusActivityReportForm form) {
		return report(form.getReportEndDate(), form.getVendorId(), form.getVisnId(), null);
	}

	@Override
	public List<CategoryOfCareRecord> getVisnReportByVisn(CensusActivityReportForm form) {
		return report(form.getReportEndDate(), null, form.getVisnId(), null);
	}

	/**
	 * Uses the same filters as getNationalReportByVendor, so both give the same rows for the same
	 * form.
	 */
	@Override
	public List<CategoryOfCareRecord> getVisnReportByVendor(CensusActivityReportForm form) {
		return report(form.getReportEndDate(), form.getVendorId(), null, null);
	}

	@Override
	public List<CategoryOfCareRecord> getVisnReportByVendorByVisn(CensusActivityReportForm form) {
		return report(form.getReportEndDate(), form.getVendorId(), form.getVisnId(), null);
	}

	/**
	 * Uses the same filters as getVisnReport and getVisnReportByVendorByVisn, so all three give
	 * the same rows for the same form.
	 */
	@Override
	public List<CategoryOfCareRecord> getFacilityReportByVisn(CensusActivityReportForm form) {
		return report(form.getReportEndDate(), form.getVendorId(), form.getVisnId(), null);
	}

	@Override
	public List<CategoryOfCareRecord> getFacilityReport(CensusActivityReportForm form) {
		// Filters by vendor and facility, but not by VISN.
		return report(form.getReportEndDate(), form.getVendorId(), null, form.getFacilityId());
	}

	private List<CategoryOfCareRecord> report(Date week, String vendorId, String visnId, String facilityId) {
		List<CategoryOfCareRecordOld> records = new ArrayList<CategoryOfCareRecordOld>();
		// Grouping by vendor name and category id gives one summed count per pair: row[0] is the
		// name, row[1] the category id and row[2] the sum. Example: vendor A, category 3, in two
		// facilities with 10 and 4 patients gives one row (A, 3, 14).
		for (Object[] row : sum("CATEGORY_OF_CARE_ACTIVITY", "v.VENDOR_NAME, c.CATEGORY_ID", week, "VENDOR_ID", vendorId,
				"VISN_ID", visnId, "FACILITY_ID", facilityId)) {
			// count accepts either INT or BIGINT from the driver, for the category id as well as
			// the sum.
			records.add(new CategoryOfCareRecordOld((String) row[0], count(row[1]), count(row[2])));
		}
		CategoryOfCareResult result = new CategoryOfCareResult();
		result.setRecords(records);
		result.setRecordsKeyedByVendor();
		result.buildCategoryOfCareRows();
		result.buildCategorOfCareTotalsRow();
		// Copied into a new list of the interface type this DAO returns.
		return new ArrayList<CategoryOfCareRecord>(result.getCategoryOfCareRows());
	}
}
