/*
 * Serves the telehealth census activity and category-of-care report pages. The GET handlers fill
 * the model with selection lists and a blank form. The POST handlers on the report URL choose a
 * report from the button selection or a drill-down parameter, call the matching report service and
 * return a view name. Every handler calls addCommonAttributes first, so a later model entry with
 * the same key, such as modalities, replaces the full list. A VISN request with vendor subtotals
 * falls through into the facility case, and the facility case without subtotals hands off to
 * drillDownIntoVisn.
 */
package gov.va.med.ccht.controller;

import com.ibm.icu.util.Calendar;

import edu.emory.mathcs.backport.java.util.Collections;

import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.ccht.model.coc.CategoryOfCareRecord;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.ccht.service.common.facility.FacilityService;
import gov.va.med.ccht.service.common.reports.ReportService;
import gov.va.med.ccht.service.common.vendor.VendorService;
import gov.va.med.ccht.service.common.visn.VisnService;
import gov.va.med.ccht.service.htreports.CategoryOfCareReportService;
import gov.va.med.ccht.service.htreports.CensusActivityReportService;
import gov.va.med.ccht.ui.model.CensusActivityReportForm;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 *  Controller for Census Activity reports.
 */
@Controller
public class CensusActivityReportController {

	/**
	 * Report-type words that buildReportTitle places into the page title.
	 */
	private static String NATIONAL_TITLE = "National";
	private static String VISN_TITLE = "VISN";
	private static String FACILITY_TITLE = "Facility";

	// map to request field to determine which button was clicked
	private static final int NATIONAL_TOTAL = 1;
	private static final int VISN_REPORT = 2;
	private static final int FACILITY_REPORT = 3;

	/**
	 * A value of "-1" in these filters means no restriction on that dimension.
	 */
	private static final String ALL_VENDORS = "-1";
	private static final String ALL_FACILITIES = ",-1";
	private static final String ALL_VISNS = "-1";
	private static final String ALL_MODALITIES = "-1";
	/**
	 * When the modality code equals this value (ignoring case), a request goes to the
	 * category-of-care service and views instead of the census ones.
	 */
	private static final String CATEGORY_OF_CARE_REPORT = "1001";

	@Autowired
	private FacilityService facilityService;

	@Autowired
	private VendorService vendorService;

	@Autowired
	private VisnService visnService;

	@Autowired
	private CensusActivityReportService censusActivityReportService;
	
	@Autowired
	private CategoryOfCareReportService categoryOfCareReportService;

	@Autowired
	private ReportService reportService;
	
    @InitBinder
    public void initBinder(WebDataBinder binder) {
		// Spring binds only these form properties from the request and ignores the rest, so a new
		// form field must be added here before it can be set from a post.
		String[] allowedFields = { "buttonSelection", "visnId", "facilityId", "reportEndDate", "modalityCode", "vendorId", "showVendorSubtotals", "drillDownVisn", "singleFacility" };
		binder.setAllowedFields(allowedFields); 
    }
    
	@RequestMapping(value = "/censusActivityReports.html", method = RequestMethod.GET)
	public String showCensusReports(Model model) throws ServiceException {
		addCommonAttributes(model);
		return "reports";
	}
	
	@RequestMapping(value = "/reports.html", method = RequestMethod.POST)
	public String generateReports(@ModelAttribute("censusReportForm") CensusActivityReportForm form, Model model) throws ServiceException, ParseException {
		
		addCommonAttributes(model);
		
		// An unrecognised selection reaches the default branch and returns the selection page
		// without a report.
		int buttonSelection = form.getButtonSelection();
		switch (buttonSelection) {
		case NATIONAL_TOTAL:
			model.addAttribute("reportTitle", buildReportTitle(form, NATIONAL_TITLE));
			if (form.isShowVendorSubtotals()) {
				List<CensusActivitySubTotalRecord> reports = censusActivityReportService.getSubTotaledNationalReport(form);
				model.addAttribute("nationalSubtotaledReport", reports);
				
				// get the list of vendors the report data includes so only those show up on the page
				model.addAttribute("vendors", getVendorsWithData(vendorService.getAllVendors(), reports));
				
				return "nationalSubtotalsReport";
			} else {
				if (form.getModalityCode().equalsIgnoreCase(CATEGORY_OF_CARE_REPORT)) {
						List<CategoryOfCareRecord> reports = new ArrayList<CategoryOfCareRecord>();
						if (form.getVendorId().equalsIgnoreCase(ALL_VENDORS)) {
							// The all-vendors national query takes only the end date; a specific
							// vendor passes the whole form.
							reports = categoryOfCareReportService.getNationalReportAllVendors(form.getReportEndDate());
						} else {
							reports = categoryOfCareReportService.getNationalReportByVendor(form);
						}
						model.addAttribute("categoryOfCareReport", reports);
						// More than two records count as data. vendorReportsSize is the size minus
						// three, so five records give 2. When there is no data, vendorReportsSize
						// is never set.
						if(reports.size() > 2){
							model.addAttribute("vendorReportsSize", (reports.size() - 3));
							model.addAttribute("dataPresent", true);
						}else {
							model.addAttribute("dataPresent", false);
						}
					return "categoryOfCareNationalReport";
				} else {
				
					List<CensusActivityRecord> reports = censusActivityReportService.getNationalReport(form);
					model.addAttribute("nationalTotalReports", reports);
					// Stays empty for all vendors, so the view adds no vendor suffix.
					String vendorName = "";
					// Any vendor id other than ALL_VENDORS must parse as a Long, or a
					// NumberFormatException propagates.
					if (!form.getVendorId().equals(ALL_VENDORS))
						vendorName += " for " + vendorService.getVendorById(new Long(form.getVendorId())).getName();
					model.addAttribute("vendorName", vendorName);
					
					return "nationalTotalsReport";
				}
			}
		case VISN_REPORT:
			// A VISN report spans all facilities, so the facility filter is forced to "-1" before
			// the title and the service queries use the form.
			form.setFacilityId("-1");
			model.addAttribute("reportTitle", buildReportTitle(form, VISN_TITLE));
			model.addAttribute("modalityCode", form.getModalityCode());
			model.addAttribute("vendorId", form.getVendorId());
			// The end date goes to the view as an MM/dd/yyyy string, separate from the longer form
			// used in the title.
			model.addAttribute("reportEndDate", DateUtils.format(form.getReportEndDate(), "MM/dd/yyyy"));
			if (form.getModalityCode().equalsIgnoreCase(CATEGORY_OF_CARE_REPORT)) {
				List<CategoryOfCareRecord> reports = categoryOfCareReportService.getVisnReport(form);
				model.addAttribute("categoryOfCareReport", reports);
				if(reports.size() > 2){
					model.addAttribute("vendorReportsSize", (reports.size() - 3));
					model.addAttribute("dataPresent", true);
				}else {
					model.addAttribute("dataPresent", false);
				}
				return "categoryOfCareVisnReport";
			} else {
			
				if (!form.isShowVendorSubtotals()) {
					
					// add the modality selected to the request scope
					if (!form.getModalityCode().equals(ALL_MODALITIES)) {
						List<AggregateModality> modalities = new ArrayList<AggregateModality>();
						
						modalities.add(censusActivityReportService.getModalityByCode(form.getModalityCode()));					
						model.addAttribute("modalities", modalities);
					}
		
					// The following check replaces a result of fewer than two rows with an empty
					// list, so the view gets an empty table rather than a lone row.
					List<CensusActivityVisnRecord> records = censusActivityReportService.getVisnReport(form);
					
					// don't show total line with only one line being returned
					if (records.size() < 2)
						records = new ArrayList<CensusActivityVisnRecord>();
					
					model.addAttribute("visnTotalReports", records);
			
					return "visnTotalsReport";
				}
			}
			// vendor subtotals continue with the facility report
		case FACILITY_REPORT:
		    // buildReportTitle reads only the vendor id and the end date, so this title matches
		    // the one set again below after visnId is reset.
		    model.addAttribute("reportTitle", buildReportTitle(form, FACILITY_TITLE));
			if (form.getModalityCode().equalsIgnoreCase(CATEGORY_OF_CARE_REPORT)) {
				List<CategoryOfCareRecord> reports = categoryOfCareReportService.getFacilityReport(form);
				model.addAttribute("categoryOfCareReport", reports);
				if(reports.size() > 2){
					model.addAttribute("vendorReportsSize", (reports.size() - 3));
					model.addAttribute("dataPresent", true);
				}else {
					model.addAttribute("dataPresent", false);
				}
				return "categoryOfCarefacilityReport";
			} else {
			
			// A facility report covers every VISN, so the VISN filter is reset to "-1" before the
			// query or the drill-down uses the form.
			form.setVisnId(ALL_VISNS);
			model.addAttribute("modalityCode", form.getModalityCode());
			model.addAttribute("vendorId", form.getVendorId());
			model.addAttribute("reportEndDate", DateUtils.format(form.getReportEndDate(), "MM/dd/yyyy"));
			model.addAttribute("reportTitle", buildReportTitle(form, FACILITY_TITLE));
			if (form.isShowVendorSubtotals()) {
				
				// add the modality selected to the request scope
				if (!form.getModalityCode().equals(ALL_MODALITIES)) {
					List<AggregateModality> modalities = new ArrayList<AggregateModality>();
					
					modalities.add(censusActivityReportService.getModalityByCode(form.getModalityCode()));					
					model.addAttribute("modalities", modalities);
				}
				    
				List<CensusActivityVisnRecord> subtotaledRecords = censusActivityReportService.getSubtotaledFacilityReport(form);
	
				// This applies the same rule as the VISN totals: under two rows, the view receives
				// an empty list.
				if (subtotaledRecords.size() < 2)
					subtotaledRecords = new ArrayList<CensusActivityVisnRecord>();
				
				model.addAttribute("facilityTotalReports", subtotaledRecords);
	
				return "facilitySubtotalsReport";
			} else {
				// Reuses the drill-down handler with drillDownVisn true. That handler runs
				// addCommonAttributes again, which rebuilds the shared lists and the modality list
				// before it adds the selected modality.
				return drillDownIntoVisn(form, true, model);
			}
			}
		default:
			return "reports";
		}
	}
	
	@RequestMapping(value = "/categoryOfCareReports.html", method = RequestMethod.GET)
	public String showCategoryOfCareReports(Model model) throws ServiceException {
		// This flag tells the shared reports page to show the category-of-care mode.
		model.addAttribute("isCategoryOfCareReport", true);
		addCommonAttributes(model);
		return "reports";
	}
	
	/**
	 * Spring picks this mapping over generateReports when the post carries a drillDownVisn
	 * parameter, because its params condition is more specific.
	 */
	@RequestMapping(value = "/reports.html", method = RequestMethod.POST, params="drillDownVisn")
	public String drillDownIntoVisn(@ModelAttribute("censusReportForm") CensusActivityReportForm form, @RequestParam(name="drillDownVisn", required=true) boolean drillDownVisn, Model model) throws NumberFormatException, ServiceException {
		
		// The common attributes go in first so that the single selected modality added below
		// replaces the full modality list.
		addCommonAttributes(model);
		
		// add the modality selected to the request scope
		if (!form.getModalityCode().equals(ALL_MODALITIES)) {
			List<AggregateModality> modalities = new ArrayList<AggregateModality>();
			
			modalities.add(censusActivityReportService.getModalityByCode(form.getModalityCode()));					
			model.addAttribute("modalities", modalities);
		}
		
		
	    model.addAttribute("reportTitle", buildReportTitle(form, FACILITY_TITLE));
	    
		model.addAttribute("modalityCode", form.getModalityCode());
		model.addAttribute("vendorId", form.getVendorId());
		model.addAttribute("reportEndDate", DateUtils.format(form.getReportEndDate(), "MM/dd/yyyy"));

		// The service returns the totals row as the last element.
		List<CensusActivityVisnRecord> reports = censusActivityReportService.getVisnDrilldownData(form);
		
		// sort the list, but preserve the total in the last row
		if (reports.size() > 1){
			// With four rows, for example, row four is removed, the other three are sorted in the
			// records' natural order, and the totals row is appended last. A single row is left as
			// it is.
			CensusActivityVisnRecord totalsRecord = reports.remove(reports.size()-1);
			Collections.sort(reports);
			reports.add(totalsRecord);
		}
		
		model.addAttribute("facilityTotalReports", reports);
		
		return "facilityTotalsReport";
	}
	
	/**
	 * Handles category-of-care posts that carry cocDrillDownVisn and shows the facilities of one
	 * VISN.
	 */
	@RequestMapping(value = "/reports.html", method = RequestMethod.POST, params="cocDrillDownVisn")
	public String cocDrillDownIntoVisn(@ModelAttribute("censusReportForm") CensusActivityReportForm form, @RequestParam(name="cocDrillDownVisn", required=true) boolean cocDrillDownVisn, Model model) throws NumberFormatException, ServiceException {
		
		addCommonAttributes(model);
		
		
	    model.addAttribute("reportTitle", buildReportTitle(form, VISN_TITLE));
	    
		model.addAttribute("vendorId", form.getVendorId());
		model.addAttribute("reportEndDate", DateUtils.format(form.getReportEndDate(), "MM/dd/yyyy"));
		List<CategoryOfCareRecord> reports = new ArrayList<CategoryOfCareRecord>();
	
		reports = categoryOfCareReportService.getFacilityReportByVisn(form);
		model.addAttribute("categoryOfCareReport", reports);
		// This uses the same more-than-two rule and size-minus-three count as the other
		// category-of-care views.
		if(reports.size() > 2){
			model.addAttribute("vendorReportsSize", (reports.size() - 3));
			model.addAttribute("dataPresent", true);
		}else {
			model.addAttribute("dataPresent", false);
		}
		return "categoryOfCarefacilityReport";
	    
	}
	
	/**
	 * Builds the shared dropdown lists and puts a new empty form under "censusReportForm". That
	 * entry replaces the bound form in the model, so the view sees empty fields while the handler
	 * keeps using the bound instance.
	 */
	private void addCommonAttributes(Model model) throws ServiceException {
		
		model.addAttribute("facilities", facilityService.getFacilities());
		model.addAttribute("vendors", vendorService.getAllVendors());
		model.addAttribute("visns", visnService.getVisns());
		model.addAttribute("censusReportForm", new CensusActivityReportForm());
		model.addAttribute("lastDaysOfWeek", getLastDaysOfWeek());
		model.addAttribute("modalities", reportService.getAggregateModalities());
		model.addAttribute("vendorsReportStatus", censusActivityReportService.getAllVendorsReportStatus());
		
	}
	
	/**
	 * Builds "Telehealth Activity <type> Report", adds " for <vendor name>" when a vendor is
	 * chosen, and then adds the end date in MMM d, yyyy form. Any vendor id other than "-1" must
	 * parse as a Long, or a NumberFormatException propagates.
	 */
	private String buildReportTitle(CensusActivityReportForm form, String reportType) throws NumberFormatException, ServiceException {
		
		String result = "Telehealth Activity " + reportType + " Report";
		
		if (!form.getVendorId().equals(ALL_VENDORS))
			result += " for " + vendorService.getVendorById(new Long(form.getVendorId())).getName();
		
		result += " - Week ending " + DateUtils.format(form.getReportEndDate(), "MMM d, yyyy");
		
		return result;
			
	}
	
	/**
	 * Lists past week-ending Saturdays, newest first, for the end-date dropdown. It starts from
	 * the Saturday of the current week, keeps the current time of day, and the week's start
	 * depends on the locale.
	 */
	private List<Date> getLastDaysOfWeek() throws ServiceException {

		Calendar cal = Calendar.getInstance(); // locale-specific
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		
		Date minDate = censusActivityReportService.getMinStartDate();
		
		List<Date> lastDaysOfWeek = new ArrayList<Date>();
		// The date steps back one week before each add, so the current week's Saturday is never
		// listed. The last entry can fall on or before minDate. For example, if the start is ten
		// days after minDate, the loop adds the dates three days after and four days before
		// minDate, then stops.
		while (cal.getTime().compareTo(minDate) > 0) {
			cal.add(Calendar.DAY_OF_YEAR, -7);
			lastDaysOfWeek.add(cal.getTime());
		}
		
		return lastDaysOfWeek;
	}
	
	/**
	 * Keeps, in the order of allVendors, the vendors whose name is a key in the totals map. A null
	 * or empty report list gives an empty vendor list.
	 */
	private List<Vendor> getVendorsWithData(List<Vendor> allVendors, List<CensusActivitySubTotalRecord> reports) {
		
		List<Vendor> vendorsWithData = new ArrayList<Vendor>();
		
		// if reports is empty, return an empty list of vendors
		if (reports == null || reports.size() <= 0) {
			return vendorsWithData;
		} else {
			// loop through all vendors trying to match them with the result set
			for (Vendor vendor : allVendors) {
				// Only the first record's totals map is checked; vendor names are used as its
				// keys.
				if (reports.get(0).getTotalsMap().get(vendor.getName()) != null) {
					vendorsWithData.add(vendor);
				}
			}
			
		}
		
		return vendorsWithData;
		
	}

}
