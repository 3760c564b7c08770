/*
 * Serves the category-of-care report variants by forwarding each one to the matching
 * CategoryOfCareReportDAO method. The variants are the national report and the VISN and facility
 * reports, the latter split by VISN, by vendor or both. The caller chooses the variant; nothing
 * here reads the form, applies "-1" all-values logic, or catches and converts exceptions.
 */
package gov.va.med.ccht.service.htreports.impl;

import gov.va.med.ccht.model.coc.CategoryOfCareRecord;
import gov.va.med.ccht.persistent.CategoryOfCareReportDAO;
import gov.va.med.ccht.service.htreports.CategoryOfCareReportService;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CategoryOfCareReportServiceImpl implements CategoryOfCareReportService {

	@Autowired
	private CategoryOfCareReportDAO categoryOfCareReportDAO;

	@Override
	public List<CategoryOfCareRecord> getNationalReportAllVendors(Date calendarDate) {
		// The all-vendors national report takes only a date. Every other variant takes the whole
		// CensusActivityReportForm and leaves reading its fields to the DAO.
		return categoryOfCareReportDAO.getNationalReportAllVendors(calendarDate);
	}

	@Override
	public List<CategoryOfCareRecord> getNationalReportByVendor(CensusActivityReportForm reportForm) {
		return categoryOfCareReportDAO.getNationalReportByVendor(reportForm);
	}

	@Override
	public List<CategoryOfCareRecord> getVisnReport(CensusActivityReportForm reportForm) {
		return categoryOfCareReportDAO.getVisnReport(reportForm);
	}

	@Override
	public List<CategoryOfCareRecord> getVisnReportByVisn(CensusActivityReportForm reportForm) {
		return categoryOfCareReportDAO.getVisnReportByVisn(reportForm);
	}

	@Override
	public List<CategoryOfCareRecord> getVisnReportByVendor(CensusActivityReportForm reportForm) {
		return categoryOfCareReportDAO.getVisnReportByVendor(reportForm);
	}

	@Override
	public List<CategoryOfCareRecord> getVisnReportByVendorByVisn(CensusActivityReportForm reportForm) {
		// Combines the vendor and VISN breakdowns; the form is passed on unchanged.
		return categoryOfCareReportDAO.getVisnReportByVendorByVisn(reportForm);
	}

	@Override
	public List<CategoryOfCareRecord> getFacilityReportByVisn(CensusActivityReportForm reportForm) {
		return categoryOfCareReportDAO.getFacilityReportByVisn(reportForm);
	}

	@Override
	public List<CategoryOfCareRecord> getFacilityReport(CensusActivityReportForm reportForm) {
		return categoryOfCareReportDAO.getFacilityReport(reportForm);
	}
}
