/*
 * Exercises the QIR list at /searchAllQirs.html and its Excel export over the sample QIRs, with
 * the users jdoe, vvendor and ooriginator. search posts filter fields together with Search=Search
 * inside a caller-supplied MockHttpSession, and export parses the returned workbook with POI. The
 * export test relies on that session to carry the last search over to the export request.
 */
package gov.va.med.ccht.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ccht.WebTestBase;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * D1 the QIR list and its search, D2 the Excel export, over the sample QIRs.
 */
public class QIRSearchTest extends WebTestBase {

	/**
	 * Fields come as name, value pairs; the caller's session is reused so a later export can see
	 * the search.
	 */
	private ResultActions search(MockHttpSession session, String... fields) throws Exception {
		MockHttpServletRequestBuilder request = post("/searchAllQirs.html").param("Search", "Search").session(session);
		for (int i = 0; i < fields.length; i += 2) {
			request.param(fields[i], fields[i + 1]);
		}
		return mvc.perform(as("jdoe", request)).andExpect(view().name("searchAllQirs"));
	}

	/**
	 * Today minus days, in the form's MM/dd/yyyy format.
	 */
	private static String daysAgo(int days) {
		return DateFormatUtils.format(DateUtils.addDays(new Date(), -days), "MM/dd/yyyy");
	}

	@Test
	public void listIsSearchedByEachFilter() throws Exception {
		mvc.perform(as("jdoe", get("/searchAllQirs.html"))).andExpect(view().name("searchAllQirs"))
				.andExpect(model().attribute("qirList", hasItem(hasProperty("headline", is("Late replacement device")))))
				.andExpect(model().attribute("userIsAdmin", true)).andExpect(model().attribute("isVendor", false))
				.andExpect(model().attributeExists("vendors", "facilities", "dmpQirTypes", "qirStatusTypes", "command"));
		MockHttpSession session = new MockHttpSession();
		// Facility and status together narrow the list to one QIR.
		search(session, "selectedFacilityId", "528", "selectedStatusTypeId", "5")
				.andExpect(model().attribute("qirList", contains(hasProperty("headline", is("Late replacement device")))));
		search(session, "selectedVendorId", "200", "selectedComplaintTypeId", "2")
				.andExpect(model().attribute("qirList", contains(hasProperty("headline", is("Messages not delivered")))));
		// The range from 26 to 25 days ago matches one QIR.
		search(session, "fromDateAsString", daysAgo(26), "toDateAsString", daysAgo(25), "selectedFacilityId", "-1")
				.andExpect(model().attribute("qirList", contains(hasProperty("headline", is("Blood pressure cuff leaks")))));
		search(session, "id", "1").andExpect(model().attribute("qirList", contains(hasProperty("id", is("1")))));
		// A non-numeric id finds nothing instead of failing.
		search(session, "id", "none").andExpect(model().attribute("qirList", hasSize(0)));
	}

	@Test
	public void wrongDateFormatFailsTheSearch() throws Exception {
		// The date field expects MM/dd/yyyy; an ISO date raises a ParseException, which arrives as
		// the cause of the exception MockMvc rethrows.
		try {
			search(new MockHttpSession(), "fromDateAsString", "2020-01-31");
			fail();
		} catch (Exception e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
	}

	@Test
	public void vendorSeesOnlyTheStatusesAfterApproval() throws Exception {
		@SuppressWarnings("unchecked")
		Map<String, String> statuses = (Map<String, String>) mvc.perform(as("vvendor", get("/searchAllQirs.html")))
				.andExpect(model().attribute("isVendor", true)).andExpect(model().attribute("userIsAdmin", false))
				.andReturn().getModelAndView().getModel().get("qirStatusTypes");
		// A vendor is offered exactly these four statuses, in any order.
		assertThat(statuses.values(), containsInAnyOrder("Approved", "Replied", "Agreed", "Closed"));
	}

	private Sheet export(MockHttpServletRequestBuilder request) throws Exception {
		// Although labelled application/vnd.ms-excel, the body is read as an .xlsx workbook
		// through XSSFWorkbook, and only the first sheet is returned.
		byte[] xlsx = mvc.perform(as("jdoe", request)).andExpect(status().isOk())
				.andExpect(content().contentType("application/vnd.ms-excel")).andReturn().getResponse()
				.getContentAsByteArray();
		return new XSSFWorkbook(new ByteArrayInputStream(xlsx)).getSheetAt(0);
	}

	@Test
	public void lastSearchAndOneQirAreExportedToExcel() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// Runs the search in the session, so the export below, given no qirId, exports its single
		// Viterion result.
		search(session, "selectedVendorId", "300");
		Sheet sheet = export(get("/qirExcelExport.html").session(session));
		// Row 0 carries the count; QIR rows start at row 6, with status in column 1, vendor in 12,
		// a date in 17 and comments in 19.
		assertEquals("Total count of QIRs contained in this export: 1", sheet.getRow(0).getCell(1).getStringCellValue());
		assertEquals("Closed", sheet.getRow(6).getCell(1).getStringCellValue());
		assertEquals("Viterion", sheet.getRow(6).getCell(12).getStringCellValue());
		// The sheet writes that date, 42 days before today, as M/d/yyyy without leading zeros.
		assertEquals(DateFormatUtils.format(DateUtils.addDays(new Date(), -42), "M/d/yyyy"),
				sheet.getRow(6).getCell(17).getStringCellValue());
		assertTrue(sheet.getRow(6).getCell(19).getStringCellValue().contains("John Doe: The vendor was reminded by phone."));

		// With qirId and no session, the export holds just that QIR, so row 7 does not exist.
		sheet = export(get("/qirExcelExport.html").param("qirId", "3"));
		assertEquals(3, (int) sheet.getRow(6).getCell(0).getNumericCellValue());
		assertEquals("Replied", sheet.getRow(6).getCell(1).getStringCellValue());
		assertTrue(sheet.getRow(6).getCell(20).getStringCellValue().contains("The message server was restarted."));
		assertEquals(null, sheet.getRow(7));
	}

	@Test
	public void exportIsRefusedToNonAdministrators() throws Exception {
		// A non-administrator gets 403 Forbidden.
		mvc.perform(as("ooriginator", get("/qirExcelExport.html").param("qirId", "1"))).andExpect(status().isForbidden());
	}
}
