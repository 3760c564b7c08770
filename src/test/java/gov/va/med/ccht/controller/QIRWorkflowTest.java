/*
 * End-to-end tests for the QIR (quality issue report) life cycle, driven through MockMvc against
 * the real services, DAO and a GreenMail server. Each test creates its own QIR with create, then
 * moves it by posting edit-form buttons through act. Between steps it rereads the stored record
 * with statusOf or getQIR, and checks which buttons the edit page offers each user. Later tests
 * check refused rights, field validation and the attachment size limit, and that a refused request
 * leaves the status unchanged. The overdue-mail test reads seeded data and the shared GreenMail
 * inbox rather than a QIR it creates.
 */
package gov.va.med.ccht.controller;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRStatusTypeEnum;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.ccht.ui.model.QIRForm;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.icegreen.greenmail.util.GreenMail;

/**
 * D3 create, D4 edit page, D5 the workflow, D8 the summary PDF and D9 the vendor response due mail,
 * then the rules and error paths they rest on.
 */
public class QIRWorkflowTest extends QIRTestBase {

	/**
	 * Text the edit controller puts in the session after any successful button post; act checks
	 * for it every time.
	 */
	private static final String UPDATED = "QIR updated successfully.";

	@Autowired
	private QIRService qirService;
	@Autowired
	private QIRDAO qirDao;
	@Autowired
	private GreenMail greenMail;

	/**
	 * Posts the edit form for one button, sending the button's name as both key and value. fields
	 * holds alternating name and value pairs, so it must have an even length or the loop reads
	 * past the end. For example, act("jdoe", id, "Close") sends no extra fields. It fails unless
	 * the post redirects back to the search page and leaves the success notice in the session, so
	 * a validation error or a refusal stops the test at this call.
	 */
	private void act(String user, String id, String button, String... fields) throws Exception {
		MockHttpServletRequestBuilder request = post("/editQir.html").param(button, button).param("id", id)
				.param("fromPage", "searchAllQirs.html");
		for (int i = 0; i < fields.length; i += 2) {
			request.param(fields[i], fields[i + 1]);
		}
		mvc.perform(as(user, request)).andExpect(redirectedUrl("searchAllQirs.html"))
				.andExpect(request().sessionAttribute("oneTimeUserNotification", UPDATED));
	}

	/**
	 * Reads the stored QIR again through the service, so the check sees what was saved and not
	 * what the form held.
	 */
	private QIRStatusTypeEnum statusOf(String id) throws Exception {
		return QIRStatusTypeEnum.toEnum(qirService.getQIR(Long.valueOf(id)).getQirStatusType());
	}

	/**
	 * Opens the edit page in Edit mode. Tests read its canApprove, canReply and similar model
	 * flags to see which buttons a user would get.
	 */
	private static MockHttpServletRequestBuilder edit(String id) {
		return get("/manageQirs.html").param("selectedQIR", id).param("fromPage", "searchAllQirs.html")
				.param("editMode", "Edit");
	}

	@Test
	public void originatorCreatesQirInStatusNewWithAttachment() throws Exception {
		// create returns the new QIR's id as text; it is turned back into a Long to load the
		// record.
		String id = create("Create test");
		QIR qir = qirService.getQIR(Long.valueOf(id));
		assertEquals(QIRStatusTypeEnum.New, QIRStatusTypeEnum.toEnum(qir.getQirStatusType()));
		assertEquals("ooriginator", qir.getSubmittedBy());
		assertEquals("Olivia Originator", qir.getSubmittedByName());
		assertEquals("VISN 1", qir.getVisn().getName());
		assertEquals("Cardiocom", qir.getVendor().getName());
		assertEquals("Software", qir.getQirType().getName());
		assertEquals("No reading\nafter the update.", qir.getComplaint());
		assertEquals("reading.png", qir.getAttachments().iterator().next().getDocumentName());
		// The new-QIR form must carry all four lookup lists it renders, or its drop-downs would be
		// empty.
		mvc.perform(as("ooriginator", get("/newQir.html"))).andExpect(view().name("newQir"))
				.andExpect(model().attributeExists("facilities", "vendors", "deviceTypes", "qirTypes"));
	}

	@Test
	public void qirGoesThroughApprovalReplyAgreementAndClosing() throws Exception {
		String id = create("Workflow test");
		// Before approval, jdoe may both approve and withdraw. The title begins "TN: <id> - New -
		// <headline>".
		mvc.perform(as("jdoe", edit(id))).andExpect(view().name("editQir"))
				.andExpect(model().attribute("canApprove", true)).andExpect(model().attribute("canWithdraw", true))
				.andExpect(model().attribute("title", startsWith("TN: " + id + " - New - Workflow test")));
		// Approving with isDmpIssue "Y" needs a selectedDmpQirTypeId (the validation test shows
		// the error without it). Here type 2 is stored as the DMP type, which the next lines
		// expect to be named Software.
		act("jdoe", id, "Approve", "headline", "Workflow test", "complaint", "No reading", "isDmpIssue", "Y",
				"selectedDmpQirTypeId", "2", "remarks", "Approved for the vendor.");
		QIR qir = qirService.getQIR(Long.valueOf(id));
		assertEquals(QIRStatusTypeEnum.Approved, QIRStatusTypeEnum.toEnum(qir.getQirStatusType()));
		// Approval is where the vendor response due date gets set; the overdue-mail job later
		// reads it.
		assertNotNull(qir.getVendorResponseDueDate());
		assertEquals("Software", qir.getDmpQirType().getName());
		assertEquals("Software", qir.getQirType().getName());

		// Once the QIR is approved, the vendor gets only the reply action, not close or approve.
		mvc.perform(as("vvendor", edit(id))).andExpect(model().attribute("canReply", true))
				.andExpect(model().attribute("canClose", false)).andExpect(model().attribute("canApprove", false));
		act("vvendor", id, "Reply", "vendorActions", "A new scale was sent.");
		assertEquals(QIRStatusTypeEnum.Replied, statusOf(id));

		// After the vendor replies, the originator may agree but can no longer reply.
		mvc.perform(as("ooriginator", edit(id))).andExpect(model().attribute("canAgree", true))
				.andExpect(model().attribute("canReply", false));
		act("ooriginator", id, "Agree", "remarks", "The new scale works.");
		assertEquals(QIRStatusTypeEnum.Agreed, statusOf(id));

		act("jdoe", id, "Close");
		qir = qirService.getQIR(Long.valueOf(id));
		assertEquals(QIRStatusTypeEnum.Closed, QIRStatusTypeEnum.toEnum(qir.getQirStatusType()));
		assertNotNull(qir.getStatusChangeDate());
		// Two remarks: one from Approve and one from Agree. The reply went into vendorActions, and
		// Close sent no remarks.
		assertEquals(2, qir.getRemarks().size());
		assertEquals("Victor Vendor", qir.getVendorActions().iterator().next().getSubmittedByName());
		assertEquals("Workflow test", qir.getSummary());
		// After closing, the page offers no submit or close. The form object is taken from the
		// "command" model entry to inspect its history.
		QIRForm form = (QIRForm) mvc.perform(as("jdoe", edit(id))).andExpect(model().attribute("canSubmit", false))
				.andExpect(model().attribute("canClose", false)).andReturn().getModelAndView().getModel().get("command");
		// Index 0 holds the Agree remark, which was added after the Approve remark, so the history
		// lists newest first.
		assertEquals("The new scale works.", form.getRemarksHistory().get(0).getRemarks());
	}

	@Test
	public void newQirCanBeWithdrawnByItsOriginator() throws Exception {
		String id = create("Withdraw test");
		// On a New QIR the originator may withdraw but not approve.
		mvc.perform(as("ooriginator", edit(id))).andExpect(model().attribute("canWithdraw", true))
				.andExpect(model().attribute("canApprove", false));
		act("ooriginator", id, "Withdraw");
		assertEquals(QIRStatusTypeEnum.Withdrawn, statusOf(id));
		// A withdrawn QIR offers no action, not even to jdoe, who could approve it while it was
		// New.
		mvc.perform(as("jdoe", edit(id))).andExpect(model().attribute("canApprove", false))
				.andExpect(model().attribute("canWithdraw", false)).andExpect(model().attribute("canSubmit", false));
	}

	@Test
	public void summaryPdfShowsTheQir() throws Exception {
		// Having the PDF parameter present, even empty, selects the PDF response. It uses QIR 1
		// from the test data, not one created here.
		mvc.perform(as("jdoe", get("/manageQirs.html").param("PDF", "").param("selectedQIR", "1")))
				.andExpect(status().isOk()).andExpect(content().contentType("application/pdf"));
	}

	@Test
	public void vendorOfOverdueApprovedQirIsMailed() throws Exception {
		// The job must report exactly as many notifications as the DAO finds overdue, and the test
		// data must hold at least one.
		int due = qirDao.getVendorResponseDueQIRIds().size();
		assertTrue(due >= 1);
		assertEquals(due, qirService.generateVendorResponseDueNotifications());
		boolean mailed = false;
		// Scans every message GreenMail has received, since the inbox also holds mail sent
		// earlier. It looks for the subject of QIR 2 addressed first to that QIR's vendor contact.
		for (MimeMessage message : greenMail.getReceivedMessages()) {
			mailed |= message.getSubject().equals("QIR TN 2: vendor response due") && message
					.getRecipients(Message.RecipientType.TO)[0].toString().equals("victor.vendor@example.com");
		}
		assertTrue(mailed);
	}

	@Test
	public void onlyUsersWithCreatePermissionCreate() throws Exception {
		// A vendor may not even open the new form, and jdoe may not post one. The null means no
		// attachment is sent.
		mvc.perform(as("vvendor", get("/newQir.html"))).andExpect(status().isForbidden());
		mvc.perform(as("jdoe", newQir("Refused", null))).andExpect(status().isForbidden());
	}

	@Test
	public void onlyUsersShownAButtonMakeItsChange() throws Exception {
		String id = create("Rights test");
		// The button parameter only needs to be present, so an empty value still selects Approve.
		// The vendor is refused before any validation.
		mvc.perform(as("vvendor", post("/editQir.html").param("Approve", "").param("id", id)
				.param("fromPage", "searchAllQirs.html").param("headline", "Rights test").param("complaint", "x")
				.param("isDmpIssue", "N"))).andExpect(status().isForbidden());
		mvc.perform(as("ooriginator", post("/editQir.html").param("Close", "").param("id", id)
				.param("fromPage", "searchAllQirs.html"))).andExpect(status().isForbidden());
		// Both refused posts leave the QIR in New.
		assertEquals(QIRStatusTypeEnum.New, statusOf(id));
	}

	@Test
	public void missingOrUnsafeInputIsRefusedWithMessages() throws Exception {
		// A multipart post with only a blank headline yields one error per missing required field
		// and shows the form again.
		mvc.perform(as("ooriginator", fileUpload("/newQir.html").param("headline", "")))
				.andExpect(view().name("newQir"))
				.andExpect(model().attributeHasFieldErrorCode("command", "headline", "NotBlank"))
				.andExpect(model().attributeHasFieldErrorCode("command", "facility", "qir.facility.required"))
				.andExpect(model().attributeHasFieldErrorCode("command", "complaint", "qir.complaint.required"));
		// Script markup in the complaint is refused as a field error, not stored.
		mvc.perform(as("ooriginator", newQir("Unsafe", null).param("complaint", "<script>x</script>")))
				.andExpect(view().name("newQir")).andExpect(model().attributeHasFieldErrors("command", "complaint"));

		String id = create("Validation test");
		// Approve without isDmpIssue comes back to the edit page with an error. The title still
		// says New, so nothing was saved.
		mvc.perform(as("jdoe", post("/editQir.html").param("Approve", "").param("id", id)
				.param("fromPage", "searchAllQirs.html").param("headline", "Validation test").param("complaint", "x")))
				.andExpect(view().name("editQir"))
				.andExpect(model().attributeHasFieldErrorCode("command", "isDmpIssue", "qir.isDmpIssue.required"))
				.andExpect(model().attribute("title", containsString(" - New - ")));
		// Update checks the same rules: a blank headline, and isDmpIssue "Y" without a type id,
		// each give their own error code.
		mvc.perform(as("jdoe", post("/editQir.html").param("Update", "").param("id", id)
				.param("fromPage", "searchAllQirs.html").param("headline", "").param("complaint", "x")
				.param("isDmpIssue", "Y"))).andExpect(view().name("editQir"))
				.andExpect(model().attributeHasFieldErrorCode("command", "headline", "NotBlank"))
				.andExpect(model().attributeHasFieldErrorCode("command", "selectedDmpQirTypeId",
						"qir.selectedDmpQirTypeId.required"));
		// With isDmpIssue "N", no DMP type id is needed for approval.
		act("jdoe", id, "Approve", "headline", "Validation test", "complaint", "x", "isDmpIssue", "N");
		// A reply without vendorActions is refused, and the QIR stays Approved.
		mvc.perform(as("vvendor", post("/editQir.html").param("Reply", "").param("id", id)
				.param("fromPage", "searchAllQirs.html"))).andExpect(view().name("editQir"))
				.andExpect(model().attributeHasFieldErrorCode("command", "vendorActions", "qir.vendorActions.required"));
		assertEquals(QIRStatusTypeEnum.Approved, statusOf(id));
	}

	@Test
	public void attachmentsOverTheCombinedLimitAreRefused() throws Exception {
		// 10485761 is one byte more than 10 × 1024 × 1024.
		byte[] big = new byte[10485761];
		mvc.perform(as("ooriginator", newQir("Too big", big))).andExpect(view().name("newQir"))
				.andExpect(model().attributeHasErrors("command"));
		String id = create("Size test");
		// The same oversized file added on edit is refused: the edit page comes back, and the QIR
		// keeps only the one attachment it was created with.
		mvc.perform(as("ooriginator", fileUpload("/editQir.html")
				.file(new MockMultipartFile("attachmentFiles", "big.bin", "application/bin", big)).param("Update", "")
				.param("id", id).param("fromPage", "searchAllQirs.html").param("headline", "Size test")
				.param("complaint", "x"))).andExpect(view().name("editQir"))
				.andExpect(model().attribute("title", containsString("Size test")));
		assertEquals(1, qirService.getQIR(Long.valueOf(id)).getAttachments().size());
	}
}
