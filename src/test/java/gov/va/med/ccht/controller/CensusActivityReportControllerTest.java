/*
 * Drives the census activity and category-of-care report pages through MockMvc and checks the
 * models they return against fixed patient counts. report builds a POST to /reports.html from
 * default filters plus the test's own name/value pairs, and returns the model once the status and
 * view name match. rows and categories flatten the record lists into single strings, so a whole
 * report is compared in one assertEquals. Every date is computed from WEEK_0 at run time, so the
 * asserted weeks move with the calendar while the counts stay those of week 0, and week 2 is the
 * week without rows.
 */
package gov.va.med.ccht.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ccht.WebTestBase;
import gov.va.med.ccht.model.car.CensusActivityRecord;
import gov.va.med.ccht.model.car.CensusActivitySubTotalRecord;
import gov.va.med.ccht.model.car.CensusActivityVisnRecord;
import gov.va.med.ccht.model.coc.CategoryOfCareRecord;
import gov.va.med.ccht.model.common.Vendor;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The census activity and category-of-care reports over the sample weeks (stubs/sample-reports.sql).
 */
public class CensusActivityReportControllerTest extends WebTestBase {

	/** The sample's week 0: the last Saturday before today. */
	private static final LocalDate WEEK_0 = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() % 7 + 1);

	/**
	 * WEEK_0 goes back dayOfWeek % 7 + 1 days: a Monday (1) goes back 2 days, a Sunday (7) back 1
	 * and a Saturday (6) back 7, so week 0 is never today. week(back) formats the Saturday lying
	 * back weeks earlier as MM/dd/yyyy, the form in which reportEndDate is posted and compared;
	 * week(2) is 14 days before week(0).
	 */
	private static String week(int back) {
		return WEEK_0.minusWeeks(back).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
	}

	/** The model of POST /reports.html with week 0, all of everything, and these parameters. */
	private Map<String, Object> report(String view, String... params) throws Exception {
		// The LinkedHashMap keeps the defaults in order and lets a later put with the same name
		// replace a default in place, so each name is posted once; "-1" selects every modality,
		// vendor, VISN and facility.
		Map<String, String> values = new LinkedHashMap<String, String>();
		values.put("reportEndDate", week(0));
		values.put("modalityCode", "-1");
		values.put("vendorId", "-1");
		values.put("visnId", "-1");
		values.put("facilityId", "-1");
		// params are read as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < params.length; i += 2) {
			values.put(params[i], params[i + 1]);
		}
		MockHttpServletRequestBuilder request = post("/reports.html");
		values.forEach((name, value) -> request.param(name, value));
		// Fails the test unless the response is 200 and the rendered view has the expected name,
		// then hands back the model map for the assertions.
		return mvc.perform(as("jdoe", request)).andExpect(status().isOk()).andExpect(view().name(view)).andReturn()
				.getModelAndView().getModel();
	}

	@SuppressWarnings("unchecked")
	private static String rows(Object records) {
		// Each record becomes its name, then "/vendor" when it is a CensusActivityVisnRecord with
		// a vendor name, then its patient count, all joined with ", ", for example "Togus VA
		// Medical Center/Cardiocom 15". An empty list gives "", which the no-data test relies on.
		return ((List<CensusActivityRecord>) records).stream().map(r -> r.getName()
				+ (r instanceof CensusActivityVisnRecord && ((CensusActivityVisnRecord) r).getVendorName() != null
						? "/" + ((CensusActivityVisnRecord) r).getVendorName() : "")
				+ " " + r.getPatientCount()).collect(Collectors.joining(", "));
	}

	@SuppressWarnings("unchecked")
	private static String categories(Map<String, Object> model) {
		// Each row becomes the vendor name and its six columns separated by spaces; in the totals
		// row the sixth column holds the label TOTAL PTS CATEGORIZED, and in the percent row it
		// holds the overall count, such as 32 = 12 + 15 + 5.
		return ((List<CategoryOfCareRecord>) model.get("categoryOfCareReport")).stream()
				.map(r -> r.getVendorName() + " " + r.getColumnOne() + " " + r.getColumnTwo() + " " + r.getColumnThree() + " "
						+ r.getColumnFour() + " " + r.getColumnFive() + " " + r.getColumnSix())
				.collect(Collectors.joining(", "));
	}

	@Test
	public void reportPagesOfferTheChoicesAndTheWeeks() throws Exception {
		// The census page's GET model carries the filter choices and the selectable week endings.
		Map<String, Object> model = mvc.perform(as("jdoe", get("/censusActivityReports.html"))).andExpect(view().name("reports"))
				.andReturn().getModelAndView().getModel();
		assertEquals(3, ((List<?>) model.get("visns")).size());
		assertEquals(4, ((java.util.Set<?>) model.get("facilities")).size());
		assertEquals(4, ((List<?>) model.get("vendors")).size());
		assertEquals(3, ((List<?>) model.get("modalities")).size());
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		// lastDaysOfWeek must start with week 0 and end with week 2.
		List<String> weeks = ((List<Date>) model.get("lastDaysOfWeek")).stream().map(format::format).collect(Collectors.toList());
		assertEquals(week(0), weeks.get(0));
		assertEquals(week(2), weeks.get(weeks.size() - 1));
		CensusActivityRecord status = (CensusActivityRecord) model.get("vendorsReportStatus");
		// vendorsReportStatus pairs the latest week ending with the same 57 patients the national
		// total reports.
		assertEquals(week(0) + " 57", format.format(status.getWeekEndingDate()) + " " + status.getPatientCount());

		// The category-of-care page renders the same reports view, marked by the
		// isCategoryOfCareReport flag.
		mvc.perform(as("jdoe", get("/categoryOfCareReports.html"))).andExpect(view().name("reports"))
				.andExpect(org.springframework.test.web.servlet.result.MockMvcResultMatchers.model().attribute("isCategoryOfCareReport", true));
	}

	@Test
	public void nationalVisnAndFacilityReportsAddUpToTheSampleRows() throws Exception {
		// buttonSelection 1, 2 and 3 pick the national, VISN and facility reports; each ends with
		// a Total row, and every level sums to 57: 45 + 5 + 7, 38 + 7 + 12, and 20 + 7 + 12 + 18.
		Map<String, Object> model = report("nationalTotalsReport", "buttonSelection", "1");
		assertEquals("Messaging 45, Interactive Voice Response 5, Video 7, Total 57", rows(model.get("nationalTotalReports")));
		assertEquals("Telehealth Activity National Report - Week ending "
				+ WEEK_0.format(DateTimeFormatter.ofPattern("MMM d, yyyy")), model.get("reportTitle"));

		model = report("visnTotalsReport", "buttonSelection", "2");
		assertEquals("VISN 1 38, VISN 2 7, VISN 21 12, Total 57", rows(model.get("visnTotalReports")));
		// The counts map of the VISN 1 row splits its 38 patients as 30 + 5 + 3.
		assertEquals("{1=30, 2=5, 3=3}", ((List<CensusActivityVisnRecord>) model.get("visnTotalReports")).get(0).getCounts().toString());

		model = report("facilityTotalsReport", "buttonSelection", "3");
		assertEquals("Bedford VA Medical Center 20, Buffalo VA Medical Center 7, Northern California Health Care System 12, "
				+ "Togus VA Medical Center 18, Total 57", rows(model.get("facilityTotalReports")));
	}

	@Test
	public void categoryOfCareReportsShowVendorTotalsAndPercentRows() throws Exception {
		// Percent of Total divides each category total by the 32 categorized patients and shows
		// one decimal: 11 / 32 = 34.375 gives 34.4%, 2 / 32 = 6.25 gives 6.2%.
		Map<String, Object> model = report("categoryOfCareNationalReport", "buttonSelection", "1", "modalityCode", "1001");
		assertEquals("Cardiocom 6 4 2 0 0 12, Health Hero 0 12 0 3 0 15, Viterion 5 0 0 0 0 5, "
				+ "Totals by Category 11 16 2 3 0 TOTAL PTS CATEGORIZED, Percent of Total 34.4% 50.0% 6.2% 9.4% 0.0% 32", categories(model));
		assertEquals(2, model.get("vendorReportsSize"));

		// Narrowed to VISN 1, the base is 22 = 10 + 12, so 6 / 22 gives 27.3%; the vendor without
		// rows there is left out.
		model = report("categoryOfCareVisnReport", "buttonSelection", "2", "modalityCode", "1001", "visnId", "1");
		assertEquals("Cardiocom 6 4 0 0 0 10, Health Hero 0 12 0 0 0 12, "
				+ "Totals by Category 6 16 0 0 0 TOTAL PTS CATEGORIZED, Percent of Total 27.3% 72.7% 0.0% 0.0% 0.0% 22", categories(model));

		// facilityId 4 leaves a base of 8, so 5 / 8 gives 62.5%.
		model = report("categoryOfCarefacilityReport", "buttonSelection", "3", "modalityCode", "1001", "facilityId", "4");
		assertEquals("Health Hero 0 0 0 3 0 3, Viterion 5 0 0 0 0 5, "
				+ "Totals by Category 5 0 0 3 0 TOTAL PTS CATEGORIZED, Percent of Total 62.5% 0.0% 0.0% 37.5% 0.0% 8", categories(model));
	}

	@Test
	public void drillDownsShowTheFacilitiesOfTheVisn() throws Exception {
		// With drillDownVisn and no buttonSelection, the facility report is limited to the VISN's
		// facilities; 20 + 18 = 38 equals the VISN 1 row of the VISN report.
		Map<String, Object> model = report("facilityTotalsReport", "drillDownVisn", "true", "visnId", "1");
		assertEquals("Bedford VA Medical Center 20, Togus VA Medical Center 18, Total 38", rows(model.get("facilityTotalReports")));

		// The category-of-care drill-down into VISN 21 yields the same rows as the facility 4
		// report in the previous test.
		model = report("categoryOfCarefacilityReport", "cocDrillDownVisn", "true", "visnId", "21");
		assertEquals("Health Hero 0 0 0 3 0 3, Viterion 5 0 0 0 0 5, "
				+ "Totals by Category 5 0 0 3 0 TOTAL PTS CATEGORIZED, Percent of Total 62.5% 0.0% 0.0% 37.5% 0.0% 8", categories(model));
	}

	@Test
	public void vendorSubtotalsSplitTheCountsByVendor() throws Exception {
		// With showVendorSubtotals, each row also carries a totals map by vendor; the Total row,
		// at index 3, splits 57 as 22 + 24 + 11.
		Map<String, Object> model = report("nationalSubtotalsReport", "buttonSelection", "1", "showVendorSubtotals", "true");
		List<CensusActivitySubTotalRecord> rows = (List<CensusActivitySubTotalRecord>) model.get("nationalSubtotaledReport");
		// The second row's 5 patients all belong to Cardiocom.
		assertEquals("{Cardiocom=5, Health Hero=0, Viterion=0}", rows.get(1).getTotalsMap().toString());
		assertEquals("Total 57 {Cardiocom=22, Health Hero=24, Viterion=11}", rows.get(3).getName() + " "
				+ rows.get(3).getPatientCount() + " " + rows.get(3).getTotalsMap());
		// The vendors attribute here lists three vendors, where the page's choice list had four.
		assertEquals("Cardiocom, Health Hero, Viterion",
				((List<Vendor>) model.get("vendors")).stream().map(Vendor::getName).collect(Collectors.joining(", ")));

		// the VISN report with subtotals goes on to the facility report, as the controller says
		for (String button : new String[] { "2", "3" }) {
			// Buttons 2 and 3 both render facilitySubtotalsReport, with one row per facility and
			// vendor: Northern California's 12 splits into 4 + 8, and Togus's 18 into 15 + 3.
			model = report("facilitySubtotalsReport", "buttonSelection", button, "showVendorSubtotals", "true");
			assertEquals("Bedford VA Medical Center/Health Hero 20, Buffalo VA Medical Center/Cardiocom 7, "
					+ "Northern California Health Care System/Health Hero 4, Northern California Health Care System/Viterion 8, "
					+ "Togus VA Medical Center/Cardiocom 15, Togus VA Medical Center/Viterion 3, Total 57",
					rows(model.get("facilityTotalReports")));
		}
	}

	@Test
	public void aVendorOrAModalityNarrowsTheReport() throws Exception {
		// vendorId 1 keeps Cardiocom's rows, whose 17 + 5 = 22 equals Cardiocom's share in the
		// subtotals; vendorName is set with a leading space.
		Map<String, Object> model = report("nationalTotalsReport", "buttonSelection", "1", "vendorId", "1");
		assertEquals("Messaging 17, Interactive Voice Response 5, Total 22", rows(model.get("nationalTotalReports")));
		assertEquals(" for Cardiocom", model.get("vendorName"));

		// A single modality narrows both the rows (3 + 4 = 7) and the modalities choice list, down
		// to one entry.
		model = report("visnTotalsReport", "buttonSelection", "2", "modalityCode", "3");
		assertEquals("VISN 1 3, VISN 21 4, Total 7", rows(model.get("visnTotalReports")));
		assertEquals(1, ((List<?>) model.get("modalities")).size());

		// Modality and vendor filters combine.
		model = report("nationalTotalsReport", "buttonSelection", "1", "modalityCode", "1", "vendorId", "2");
		assertEquals("Messaging 20, Total 20", rows(model.get("nationalTotalReports")));
	}

	@Test
	public void aWeekWithNoDataShowsEmptyReports() throws Exception {
		// week(2) has no rows, so each report comes back empty rather than failing: no records, no
		// vendors, and dataPresent false for category of care.
		String empty = week(2);
		assertEquals("", rows(report("nationalTotalsReport", "buttonSelection", "1", "reportEndDate", empty).get("nationalTotalReports")));
		Map<String, Object> model = report("nationalSubtotalsReport", "buttonSelection", "1", "showVendorSubtotals", "true", "reportEndDate", empty);
		assertEquals("0 0", ((List<?>) model.get("nationalSubtotaledReport")).size() + " " + ((List<?>) model.get("vendors")).size());
		assertEquals("", rows(report("visnTotalsReport", "buttonSelection", "2", "reportEndDate", empty).get("visnTotalReports")));
		assertEquals("", rows(report("facilityTotalsReport", "drillDownVisn", "true", "visnId", "1", "reportEndDate", empty)
				.get("facilityTotalReports")));
		assertEquals(false, report("categoryOfCareNationalReport", "buttonSelection", "1", "modalityCode", "1001", "reportEndDate", empty)
				.get("dataPresent"));
	}
}
