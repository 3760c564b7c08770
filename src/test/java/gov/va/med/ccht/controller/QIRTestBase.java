/*
 * Lets QIR tests create their own QIRs by posting the new-QIR form with fixed values and an
 * optional file, then recovers the new number from the session's one-time notification.
 */
package gov.va.med.ccht.controller;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import gov.va.med.ccht.WebTestBase;

import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

/**
 * QIR tests make their own QIRs through the new-QIR page, as the QIR Originator.
 */
public abstract class QIRTestBase extends WebTestBase {

	/**
	 * A null file posts the form without an attachment; otherwise the bytes go up as reading.png,
	 * typed image/png, under attachmentFiles.
	 */
	protected static MockMultipartHttpServletRequestBuilder newQir(String headline, byte[] file) {
		MockMultipartHttpServletRequestBuilder request = fileUpload("/newQir.html");
		if (file != null) {
			request.file(new MockMultipartFile("attachmentFiles", "reading.png", "image/png", file));
		}
		// Fixed form values that the PDF tests later look for, such as SN-9 and the two-line
		// complaint.
		request.param("facility.value", "402").param("vendor.value", "100").param("deviceType.value", "1")
				.param("qirType.value", "2").param("serialNumber", "SN-9").param("headline", headline)
				.param("complaint", "No reading\nafter the update.");
		return request;
	}

	/** Creates a QIR as ooriginator and returns its TN. */
	protected String create(String headline) throws Exception {
		// A successful submission redirects to searchAllQirs.html.
		MvcResult result = mvc.perform(as("ooriginator", newQir(headline, new byte[] { 1, 2, 3 })))
				.andExpect(redirectedUrl("searchAllQirs.html")).andReturn();
		String message = (String) result.getRequest().getSession().getAttribute("oneTimeUserNotification");
		assertTrue(message, message.matches("QIR \\d+ submitted successfully\\."));
		// The second word of a message like "QIR 12 submitted successfully." is the number, here
		// "12".
		return message.split(" ")[1];
	}
}
