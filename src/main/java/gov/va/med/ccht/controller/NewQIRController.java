/*
 * Handles the new-QIR page at /newQir.html. The GET shows an empty form and the POST checks and
 * saves one. Both requests first pass getCreator, so a user without the permission gets
 * AccessDeniedException before any form is built or read. A valid POST gets its status, dates and
 * submitter from the server, is turned into a QIR by QIRConversionService, is saved through
 * QIRService, and then has its uploaded files stored by addAttachments. The combined upload size
 * is checked twice: once as a form error, and again inside addAttachments, which other callers can
 * use on their own.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.controller.validators.QIRFormValidator;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.common.DeviceType;
import gov.va.med.ccht.model.common.Facility;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.model.qir.QIRStatusType;
import gov.va.med.ccht.model.qir.QIRStatusTypeEnum;
import gov.va.med.ccht.model.qir.QIRType;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.common.facility.FacilityService;
import gov.va.med.ccht.service.common.vendor.VendorService;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.ccht.ui.common.UserNotifier;
import gov.va.med.ccht.ui.model.QIRForm;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.ui.model.TermType;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.SizeLimitExceededException;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.multipart.MultipartFile;

/**
 * Lets a user with the "Create QIR" permission submit a QIR, which starts in status New, with
 * attachments.
 */
@Controller
public class NewQIRController {

	@Autowired
	private QIRConversionService qirConversionService;
	@Autowired
	private QIRFormValidator validator;
	@Autowired
	private EditQIRController editQIRController;
	/**
	 * The byte limit for all files of one form together. It is an int, compared against the long
	 * sum from getCombinedLength.
	 */
	@Value("${qir.maxCombinedAttachmentBytes}")
	private int maxCombinedAttachmentLength;
	@Autowired
	private QIRService qirService;
	@Autowired
	private TerminologyCache terminologyCache;
	@Autowired
	private UserNotifier userNotifier;
	@Autowired
	private FacilityService facilityService;
	@Autowired
	private VendorService vendorService;

	/**
	 * Only the listed fields are bound from the request; Spring's binder ignores any other posted
	 * parameter. So status, submitter and dates can't be set by the client and are filled in by
	 * submitNewQir.
	 */
	@InitBinder
	public void initBinder(WebDataBinder binder) {
		binder.setAllowedFields("headline", "complaint", "qirType.value", "facility.value", "vendor.value",
				"deviceType.value", "serialNumber", "purchaseOrderNumber", "attachmentFiles");
	}

	/** The empty form, at the user's facility. */
	@RequestMapping(value = "/newQir.html", method = RequestMethod.GET)
	public String showNewQirForm(Model model) throws Exception {
		// The permission check comes first, so the reference data is never loaded for a user who
		// may not create a QIR.
		User user = getCreator();
		QIRForm form = new QIRForm();
		// With no facility on the user, the form's facility stays unset and the user must choose
		// one, which validateNewQir requires.
		if (user.getFacility() != null) {
			// The label is the facility name and the value is its station number; convertToQIR
			// later passes that value to getSimpleFacility.
			form.setFacility(new TermType(user.getFacility().getName(), user.getFacility().getStationNumber()));
		}
		model.addAttribute("command", form);
		return addReferenceData(model);
	}

	@RequestMapping(value = "/newQir.html", method = RequestMethod.POST)
	public String submitNewQir(@ModelAttribute("command") @Valid QIRForm command, BindingResult result, Model model,
			HttpServletRequest request) throws Exception {
		User user = getCreator();
		// Field errors from validateNewQir and the sanitizing step both collect in result, so all
		// problems are shown together on one page.
		validator.validateNewQir(command, result);
		editQIRController.sanitizeInput(command, result);
		// An oversize upload becomes a global error, not a field error. For example, with a limit
		// of 5000000 and files of 3000000 and 2500000 bytes, the sum 5500000 is rejected.
		if (getCombinedLength(command) > maxCombinedAttachmentLength) {
			result.reject("fileSizeExceeded");
		}
		if (result.hasErrors()) {
			// On errors the page is shown again: the bound command stays in the model as
			// "command", and the choice lists are rebuilt.
			return addReferenceData(model);
		}
		// A single timestamp serves as both the status change date and the submitted date, so the
		// two match exactly.
		Date now = new Date();
		// The loop picks the status type whose enum is New. If none matches, the status stays
		// null, because it is not bound, and convertToQIR then leaves the QIR's status unset.
		for (QIRStatusType status : qirService.getAllQIRStatusTypes()) {
			if (QIRStatusTypeEnum.toEnum(status) == QIRStatusTypeEnum.New) {
				command.setQirStatusType(status);
			}
		}
		command.setStatusChangeDate(now);
		command.setSubmittedBy(user.getUsername());
		command.setSubmittedDate(now);
		QIR qir = new QIR();
		// The QIR is new and has no id, so convertToQIR fills in type, place, vendor, device and
		// numbers from the form.
		qirConversionService.convertToQIR(command, qir, user);
		qirService.updateQIR(qir);
		// The QIR is saved before its attachments are stored, because each attachment is linked to
		// this QIR object. The size check inside cannot fail here, since the same check already
		// passed above.
		addAttachments(command, qir, terminologyCache, qirService, request, maxCombinedAttachmentLength);
		// The message is queued for the next page, and the redirect keeps a browser reload from
		// posting the form again.
		userNotifier.notifyUserOnceWithMessage(request, "QIR " + qir.getId() + " submitted successfully.");
		return "redirect:searchAllQirs.html";
	}

	/**
	 * Stores the files uploaded with the form as attachments of the saved QIR; empty file fields
	 * are skipped.
	 * 
	 * @throws SizeLimitExceededException when the files together have more than maxBytes, before
	 *             any is stored
	 */
	public static void addAttachments(QIRForm form, QIR qir, TerminologyCache terminologyCache, QIRService qirService,
			HttpServletRequest request, int maxBytes) throws SizeLimitExceededException, IOException, ServiceException {
		// The sum is checked before the loop, so when it is too large nothing at all is stored.
		if (getCombinedLength(form) > maxBytes) {
			throw new SizeLimitExceededException("The attachments have more than " + maxBytes + " bytes");
		}
		for (MultipartFile file : form.getAttachmentFiles()) {
			// A file field left blank, or a file with no content, is skipped rather than saved as
			// an empty attachment.
			if (!file.isEmpty()) {
				QIRAttachment attachment = new QIRAttachment();
				attachment.setQir(qir);
				attachment.setDocumentName(file.getOriginalFilename());
				// The whole file is read into memory as one byte array.
				attachment.setData(file.getBytes());
				// The creator recorded is the request's remote user, not the User that
				// NewQIRController checked.
				attachment.setRecordCreatedBy(request.getRemoteUser());
				attachment.setRecordCreatedDate(new Date());
				qirService.saveQIRAttachment(attachment);
			}
		}
	}

	/**
	 * Adds every file's size, counting empty fields as 0. Files of 1200 and 800 bytes plus one
	 * blank field give 2000.
	 */
	private static long getCombinedLength(QIRForm form) {
		long length = 0;
		for (MultipartFile file : form.getAttachmentFiles()) {
			length += file.getSize();
		}
		return length;
	}

	private static User getCreator() {
		User user = EditQIRController.getCurrentUser();
		if (!user.isPermissionGranted("Create QIR")) {
			throw new AccessDeniedException("Creating a QIR needs the Create QIR permission");
		}
		return user;
	}

	/** The choices of facility, vendor, device model and complaint type, each value to label. */
	private String addReferenceData(Model model) throws Exception {
		// A LinkedHashMap keeps each list in the order the service returns it. Facility keys are
		// codes, and labels read as code then name.
		Map<String, String> facilities = new LinkedHashMap<String, String>();
		for (Facility facility : facilityService.getFacilities()) {
			facilities.put(facility.getCode(), facility.getCode() + " " + facility.getName());
		}
		Map<String, String> vendors = new LinkedHashMap<String, String>();
		// Only active vendors are offered for a new QIR.
		for (Vendor vendor : vendorService.getActiveVendors()) {
			vendors.put(vendor.getCode(), vendor.getName());
		}
		Map<String, String> deviceTypes = new LinkedHashMap<String, String>();
		for (DeviceType deviceType : qirService.getDeviceTypes()) {
			// Device ids become text keys, matching how convertToQIR compares
			// String.valueOf(device.getId()) with the posted value.
			deviceTypes.put(String.valueOf(deviceType.getId()), deviceType.getName());
		}
		Map<String, String> qirTypes = new LinkedHashMap<String, String>();
		for (QIRType qirType : terminologyCache.getTerms(QIRType.class)) {
			qirTypes.put(qirType.getCode(), qirType.getName());
		}
		model.addAttribute("facilities", facilities);
		model.addAttribute("vendors", vendors);
		model.addAttribute("deviceTypes", deviceTypes);
		model.addAttribute("qirTypes", qirTypes);
		// Returns the view name, so both handlers can return this call directly.
		return "newQir";
	}
}
