/*
 * Spring MVC controller that shows a stored QIR for viewing, editing or PDF output and handles
 * each edit-page button as its own POST mapping. The GET path builds a QIRForm from the stored QIR
 * and lookup maps, then addReferenceData puts the current user's per-button rights into the model.
 * Each POST handler optionally runs a QIRFormValidator check, always runs sanitizeInput, then
 * calls processSubmission with the target status type. processSubmission reloads the QIR,
 * recomputes the rights from the stored record, copies the form and attachments onto it and saves.
 * The status-type fields it passes are cached once by afterPropertiesSet and compared by
 * reference.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.controller.validators.QIRFormValidator;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRStatusType;
import gov.va.med.ccht.model.qir.QIRStatusTypeEnum;
import gov.va.med.ccht.model.qir.QIRType;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.ccht.ui.common.UserNotifier;
import gov.va.med.ccht.ui.interceptor.CommonReferenceDataInterceptor;
import gov.va.med.ccht.ui.model.QIRForm;
import gov.va.med.ccht.util.ESAPIValidationType;
import gov.va.med.ccht.util.ESAPIValidator;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.ui.conversion.ConversionServiceException;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.DateUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.SizeLimitExceededException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ExtendedModelMap;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Errors;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.support.SessionStatus;

/**
 * Allows the user to edit QIRs. 
 */
@Controller
public class EditQIRController implements InitializingBean
{		
	/********************************************
	 * Data
	 */
	private Logger logger = Logger.getLogger(getClass());
	@Autowired
	private QIRConversionService qirConversionService;
	@Autowired
	private QIRFormValidator validator;
	/**
	 * Byte limit passed to NewQIRController.addAttachments; afterPropertiesSet rejects zero or
	 * negative values, so the property must be set for the bean to start.
	 */
	@Value("${qir.maxCombinedAttachmentBytes}")
	private int maxCombinedAttachmentLength;
	@Autowired
	private QIRService qirService;
	@Autowired
	protected TerminologyCache terminologyCache;
	@Autowired
	protected UserNotifier userNotifier;

	/**
	 * The status-type fields below are filled by afterPropertiesSet from the service's list; a
	 * type missing from that list leaves its field null.
	 */
	private QIRStatusType qirStatusTypeNew;

	private QIRStatusType qirStatusTypeApproved;

	private QIRStatusType qirStatusTypeClosed;

	private QIRStatusType qirStatusTypeWithdrawn;

	private QIRStatusType qirStatusTypeReplied;

	private QIRStatusType qirStatusTypeAgreed;

	
	/********************************************
	 * Accessors
	 */
	public int getMaxCombinedAttachmentLength()
	{
		return maxCombinedAttachmentLength;
	}

	
	/********************************************
	 * Methods
	 */	
	@InitBinder
	public void initBinder(WebDataBinder binder)
	{
		// Only these request parameters are bound, so fields such as the submitter or status type
		// cannot be posted; processSubmission copies those from the stored QIR instead.
		String[] allowedFields = {"isDmpIssue", "selectedDmpQirTypeId", "dmpQirType","complaint","remarks","vendorActions","attachments"
				,"attachmentFiles","id","headline","statusChangeDate","closed","newStatus","approved","agreed","withdrawn","replied","fromPage"};
		binder.setAllowedFields(allowedFields);
	}
	
	@RequestMapping(value = "/manageQirs.html", method = RequestMethod.GET)
	public String showEditQirForm(@RequestParam String selectedQIR,@RequestParam String fromPage,@RequestParam String editMode, Model model) throws Exception
	{
		// Only the exact value "View" makes the form read-only; any other editMode opens it for
		// editing.
		QIRForm qirForm = buildForm(selectedQIR, fromPage, "View".equals(editMode));
		model.addAttribute("command", qirForm);
		addReferenceData(model, qirForm);
		return "editQir";
	}
	
	/**
	 * Spring picks this mapping over showEditQirForm when a PDF parameter is present; the form has
	 * no fromPage and no rights flags are added before rendering the "CCHT" view.
	 */
	@RequestMapping(value = "/manageQirs.html", params="PDF", method = RequestMethod.GET)
	public String doPDFRequest(@RequestParam String selectedQIR, Model model) throws Exception
	{
		model.addAttribute("command", buildForm(selectedQIR, null, true));
		return "CCHT";
	}
	
	@RequestMapping(value = "/editQir.html", method = RequestMethod.POST, params="Update")
	public String submitUpdateQIR(@ModelAttribute("command") @Valid QIRForm command, BindingResult result, Model model, SessionStatus status, HttpSession session, HttpServletRequest request) throws Exception
	{
		// Bean validation from @Valid has already filled result, and these checks add to it;
		// processSubmission re-renders instead of saving if anything was rejected.
		validator.validateEditQir(command, result);
		sanitizeInput(command, result);
		// A null status means a content-only update, which isButtonEnabled checks against the
		// "canSubmit" flag.
		return processSubmission(command, result, model, status, request, null);
	}

	@RequestMapping(value = "/editQir.html", method = RequestMethod.POST, params="Approve")
	public String submitApproveQIR(@ModelAttribute("command") QIRForm command, BindingResult result, Model model, SessionStatus status, HttpServletRequest request) throws Exception
	{
		validator.validateApproveQir(command, result);
		sanitizeInput(command, result);
		return processSubmission(command, result, model, status, request, qirStatusTypeApproved);
	}

	@RequestMapping(value="/editQir.html", method = RequestMethod.POST, params = "Withdraw")
	public String submitWithdrawQIR(@ModelAttribute("command") QIRForm command, BindingResult result, Model model, SessionStatus status, HttpServletRequest request) throws Exception
	{
		// Withdraw, like Close below, runs no form validator; only sanitization can add errors
		// here.
		sanitizeInput(command, result);
		return processSubmission(command, result, model, status, request, qirStatusTypeWithdrawn);
	}
	
	@RequestMapping(value="/editQir.html", method = RequestMethod.POST, params = "Reply")
	public String submitReplyQIR(@ModelAttribute("command") QIRForm command, BindingResult result, Model model, SessionStatus status, HttpServletRequest request) throws Exception
	{
		validator.validateReplyQir(command, result);
		sanitizeInput(command, result);
		return processSubmission(command, result, model, status, request, qirStatusTypeReplied);
	}
	
	@RequestMapping(value="/editQir.html", method = RequestMethod.POST, params = "Agree")
	public String submitAgreeQIR(@ModelAttribute("command") QIRForm command, BindingResult result, Model model, SessionStatus status, HttpServletRequest request) throws Exception
	{
		validator.validateAgreeQir(command, result);
		sanitizeInput(command, result);
		return processSubmission(command, result, model, status, request, qirStatusTypeAgreed);
	}
	
	@RequestMapping(value="/editQir.html", method = RequestMethod.POST, params = "Close")
	public String submitCloseQIR(@ModelAttribute("command") QIRForm command, BindingResult result, Model model, SessionStatus status, HttpServletRequest request) throws Exception
	{
		sanitizeInput(command, result);
		return processSubmission(command, result, model, status, request, qirStatusTypeClosed);
	}

	private String processSubmission(QIRForm command, BindingResult result, Model model, SessionStatus status, HttpServletRequest request, QIRStatusType newStatus) throws Exception, ServiceException,
			ConversionServiceException, SizeLimitExceededException
	{
		// On errors the form is refilled from the stored QIR so the re-rendered page again carries
		// the stored record's data and rights; the stored QIR is not changed.
		if(result.hasErrors()) 
		{
			qirConversionService.convertToQIRForm(qirService.getQIR(new Long(command.getId())), command);
			addReferenceData(model, command);
			return "editQir";
		}
		
		// When no QIR has this id, nothing is saved but the success message and redirect below
		// still run.
		QIR qir = qirService.getQIR(new Long(command.getId()));
		if(qir != null)
		{
			// Rights come from the stored record rather than the posted form, so a request for a
			// button the page would not show for this user and state is refused.
			if(!isButtonEnabled(qir, newStatus))
			{
				throw new AccessDeniedException("This user may not make this change to QIR " + command.getId());
			}
			// The stored change date is kept unless the status really changes; for example Approve
			// on a New QIR stamps the current time, while Update keeps the old date.
			command.setStatusChangeDate(qir.getStatusChangeDate());
			if(newStatus != null)
			{
				command.setQirStatusType(newStatus);
				if(!newStatus.equals(qir.getQirStatusType())) command.setStatusChangeDate(new Date());
			}
			// Submitter and submit date are not bindable fields, so they are restored from the
			// stored QIR before conversion.
			command.setSubmittedBy(qir.getSubmittedBy());
			command.setSubmittedDate(qir.getSubmittedDate());
			// Form values are copied onto qir before attachments; if the size limit is hit,
			// updateQIR is skipped and the page is refilled from this changed in-memory qir.
			qirConversionService.convertToQIR(command, qir, getCurrentUser());
			try
			{
				NewQIRController.addAttachments(command, qir,terminologyCache,qirService, request, maxCombinedAttachmentLength);
			}
			catch(SizeLimitExceededException e)
			{
				// A global error, not tied to a field, so the page shows it as a form-level
				// message.
				result.reject("fileSizeExceeded");
				qirConversionService.convertToQIRForm(qir, command);
				addReferenceData(model, command);
				return "editQir";
			}
			qirService.updateQIR(qir);
		}

		userNotifier.notifyUserOnceWithMessage(request, "QIR updated successfully.");
		// Marks the handler's session processing complete; the redirect target is fromPage as
		// checked by sanitizeInput.
		status.setComplete();
		return "redirect:"+command.getFromPage();
	}
	
	@RequestMapping(value = "/editQir.html", method = { RequestMethod.POST, RequestMethod.GET }, params = "PDF")
	public String showPDF(@ModelAttribute("command") QIRForm command, Model model)
	{
		return "CCHT";
	}

	/**
	 * Grants Submit when any one rule matches: approvers always; the submitter with Create,
	 * Withdraw or Update; a Vendor user with Update on a QIR of their vendor; a VISN admin in the
	 * same VISN; a facility admin at the same facility.
	 */
	private boolean enableUpdate(QIRForm qir) 
	{
		User user = getCurrentUser();
		if(canApprove())
		{
			return true;
		}
		if(qir.isSameSubmittedBy(user) && (canCreate() || canWithdraw() || canUpdate()))
		{
			return true;
		}
		if(isVendor() && canUpdate() && qir.isSameVendor(user))
		{
			return true;
		}
		if(isVisnAdmin() && qir.isSameVisn(user))
		{
			return true;
		}
		if(isFacilityAdmin() && qir.isSameFacility(user))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Whether the edit page of the stored QIR shows this user the button of this change (Submit
	 * for an update without a new status).
	 */
	private boolean isButtonEnabled(QIR qir, QIRStatusType newStatus) throws Exception
	{
		// Runs addReferenceData on a fresh form of the stored QIR into a scratch model, so the
		// check uses the same rules as the rendered page.
		QIRForm stored = new QIRForm();
		qirConversionService.convertToQIRForm(qir, stored);
		Model rights = new ExtendedModelMap();
		addReferenceData(rights, stored);
		// Maps the target status to its flag; any status not named here, Closed included, falls
		// through to "canClose".
		String button = newStatus == null ? "canSubmit" : newStatus == qirStatusTypeApproved ? "canApprove"
				: newStatus == qirStatusTypeWithdrawn ? "canWithdraw" : newStatus == qirStatusTypeReplied ? "canReply"
				: newStatus == qirStatusTypeAgreed ? "canAgree" : "canClose";
		return Boolean.TRUE.equals(rights.asMap().get(button));
	}

	private void addReferenceData(Model model, QIRForm qirForm) throws Exception
	{
		User user = getCurrentUser();
		boolean enableSubmit = false;
		boolean enableReply = false;
		boolean enableApprove = false;
		boolean enableWithdraw = false;
		boolean enableAgree = false;
		boolean enableClose = false;
		boolean enableVendorResponseDate = false;
		boolean enableRemarks = false;
		boolean enableActions = false;
		Date vendorResponseDueDate = qirForm.getVendorResponseDueDate();
		// Closed or withdrawn QIRs keep every flag false, so they offer no buttons and no editable
		// remarks.
		if(!qirForm.isClosed() && !qirForm.isWithdrawn())
		{
			enableSubmit = enableUpdate(qirForm);
			enableVendorResponseDate = (vendorResponseDueDate != null);
			if(qirForm.isNew())
			{
				enableApprove = canApprove();
				// On a New QIR, national admins may withdraw any QIR; others need Withdraw
				// permission and must be the submitter.
				enableWithdraw = user.isPermissionGranted("National Administrator") || (canWithdraw() && qirForm.isSameSubmittedBy(user));
			} else 
				if(qirForm.isApproved())
				{
					// A reply on an Approved QIR needs a user tied to a vendor, Reply permission
					// and the QIR's vendor; closing needs only Close permission.
					if(user.getVendor() != null)
					{
						enableReply = canReply() && qirForm.isSameVendor(user);
					}
					enableClose = canClose();
				} else 
					if(qirForm.isReplied())
					{
						// On a Replied QIR the vendor can still edit actions and reply again,
						// while the submitter with Agree permission can agree.
						enableActions = canReply() && qirForm.isSameVendor(user);
						enableAgree = canAgree() && qirForm.isSameSubmittedBy(user);
						enableClose = canClose();
						enableReply = canReply() && qirForm.isSameVendor(user);
						enableVendorResponseDate = (vendorResponseDueDate != null);
					} else 
						if(qirForm.isAgreed())
						{
							enableClose = canClose();
							enableReply = canReply() && qirForm.isSameVendor(user);
							enableVendorResponseDate = (vendorResponseDueDate != null);
						}
			// Replying always opens the actions field. Since enableActions is then true whenever
			// enableReply is, the next line makes remarks editable exactly when reply is not; for
			// example a vendor replying to an Approved QIR edits actions but not remarks.
			enableActions |= enableReply;
			enableRemarks = !enableReply || !enableActions;		
		}
		model.addAttribute("canSubmit", enableSubmit);
		model.addAttribute("canApprove", enableApprove);
		model.addAttribute("canWithdraw", enableWithdraw);
		model.addAttribute("canAgree", enableAgree);
		model.addAttribute("canReply", enableReply);
		model.addAttribute("canClose", enableClose);
		model.addAttribute("userIsVendor", isVendor());
		model.addAttribute("userIsNationalAdmin", isNationalAdmin());
		model.addAttribute("title", buildEditFormTitle(qirForm));
		model.addAttribute("enableRemarks", enableRemarks);
		model.addAttribute("showVendorResponseDueDate", enableVendorResponseDate);
		model.addAttribute("canEditIsDmpIssue", canEditIsDmpIssue(qirForm));
		
		// The DMP type map is not a bindable field, so it is rebuilt here from the terminology
		// cache; the LinkedHashMap keeps the cache's order, keyed by code as a string.
		if (qirForm.getDmpQirType()!=null)
		{
		 model.addAttribute("dmpType", qirForm.getDmpQirType().getLabel());
			List<? extends Lookup> terms = terminologyCache.getTerms("gov.va.med.ccht.model.qir.DmpQirType");
			Map<String, String> dmpQirTypes = new LinkedHashMap<String, String>();
	        for (Lookup dmpQirType: terms)
	        {
	            dmpQirTypes.put(dmpQirType.getCode().toString(), dmpQirType.getName());
	        }
	        qirForm.setDmpQirTypes(dmpQirTypes);
		}
		if(enableVendorResponseDate)
		{
			// Added only when the due date is shown, which also guarantees it is non-null; the
			// pattern is month/day/four-digit year.
			String vendorResponseDueDateAsString = DateUtils.format(vendorResponseDueDate, "MM/dd/yyyy");
			model.addAttribute("vendorResponseDueDateAsString", vendorResponseDueDateAsString);
		}
	}
	
	private QIRForm buildForm(String selectedQIR, String fromPage, boolean readOnly) throws Exception
	{
		// A non-numeric id throws NumberFormatException, and an unknown id leaves qir null, which
		// fails on the next line.
		QIR qir = qirService.getQIR(new Long(selectedQIR));
		QIRForm qirForm = new QIRForm();
		qirForm.setQirStatusType(qir.getQirStatusType());
		qirForm.setId(selectedQIR);
		qirConversionService.convertToQIRForm(qir, qirForm);
		qirForm.setFromPage(fromPage);
		qirForm.setReadOnly(readOnly);
		
		qirForm.setSubmittedDateAsString(DateUtils.format(qir.getSubmittedDate(), "MM/dd/yyyy"));
	
		//Create DmpQirTypes values from Terminology Service
		List<? extends Lookup> terms = terminologyCache.getTerms("gov.va.med.ccht.model.qir.DmpQirType");
        Map<String, String> dmpQirTypes = new LinkedHashMap<String, String>();
        for (Lookup dmpQirType : terms)
        {
            dmpQirTypes.put(dmpQirType.getCode().toString(), dmpQirType.getName());
        }
        qirForm.setDmpQirTypes(dmpQirTypes);
	    
	    //Create QIRTypes values from Terminology Service
		List<QIRType> qirTypes = terminologyCache.getTerms(QIRType.class);
        Map<String, String> qirTypeMap = new LinkedHashMap<String, String>();
        // Same code-to-name mapping as the DMP types, for all QIR types.
        for (Lookup t : qirTypes)
        {
        	qirTypeMap.put(t.getCode().toString(), t.getName());
        }
        qirForm.setQirTypes(qirTypeMap);

		return qirForm;
	}
	
	/**
	 * Produces, for example, "TN: 42 - Approved - <headline>; <display name> <facility label>";
	 * the name is the current user's display name, not the submitter's.
	 */
	private String buildEditFormTitle(QIRForm qirForm)
	{
		StringBuilder title = new StringBuilder();
		title.append("TN: ");
		title.append(qirForm.getId());
		title.append(" - ");
		title.append(qirForm.getQirStatusType().getName());
		title.append(" - ");
		title.append(qirForm.getHeadline());
		title.append("; ");
		title.append(getUserName());
		title.append(" ");
		title.append(qirForm.getFacility().getLabel());
		return title.toString();
	}
	
	/**
	 * Each helper below checks one named permission string on the current user.
	 */
	private boolean canApprove()
	{
		return getCurrentUser().isPermissionGranted("Approve QIR");
	}
	
	private boolean canCreate()
	{
		return getCurrentUser().isPermissionGranted("Create QIR");
	}
	
	private boolean canWithdraw()
	{
		return getCurrentUser().isPermissionGranted("Withdraw QIR");
	}

	private boolean canReply()
	{
		return getCurrentUser().isPermissionGranted("Reply QIR");
	}

	private boolean canUpdate()
	{
		return getCurrentUser().isPermissionGranted("Update QIR");
	}

	private boolean canClose()
	{
		return getCurrentUser().isPermissionGranted("Close QIR");
	}

	private boolean canAgree()
	{
		return getCurrentUser().isPermissionGranted("Agree QIR");
	}
	
	/**
	 * The DMP issue flag is editable only by national admins while the QIR is neither closed nor
	 * withdrawn.
	 */
	public boolean canEditIsDmpIssue(QIRForm form)
	{

		return (isNationalAdmin() && !form.isClosed() && !form.isWithdrawn());
	}
	
	
	public boolean isNationalAdmin()
	{

		return getCurrentUser().isPermissionGranted("National Administrator");
	}

	private boolean isFacilityAdmin()
	{
		return getCurrentUser().isPermissionGranted("Facility Administrator");
	}

	private boolean isVisnAdmin()
	{
		return getCurrentUser().isPermissionGranted("VISN Administrator");
	}

	public boolean isVendor()
	{
		return getCurrentUser().isPermissionGranted("Vendor");
	}

	public static User getCurrentUser() 
	{
		return CommonReferenceDataInterceptor.getCurrentUserAsOrNull(User.class);
	}

	public static String getUserName()
	{
		return CommonReferenceDataInterceptor.getCurrentUserDisplayName();
	}

	@Override
	public void afterPropertiesSet() throws Exception 
	{
		// Runs after injection, so a missing service or attachment limit fails at startup rather
		// than on the first request.
		Validate.notNull(qirService, "qirService must be set");
		Validate.isTrue(maxCombinedAttachmentLength > 0, "maxCombinedAttachmentLength must be set");
		// Caches each status type by its enum value; types matching none are ignored and, for
		// duplicates, the last one listed wins.
		qirService.getAllQIRStatusTypes().forEach(status -> {
			QIRStatusTypeEnum statusEnum = QIRStatusTypeEnum.toEnum(status);
			if (statusEnum == QIRStatusTypeEnum.New)
				qirStatusTypeNew = status;
			else if (statusEnum == QIRStatusTypeEnum.Approved)
				qirStatusTypeApproved = status;
			else if (statusEnum == QIRStatusTypeEnum.Closed)
				qirStatusTypeClosed = status;
			else if (statusEnum == QIRStatusTypeEnum.Withdrawn)
				qirStatusTypeWithdrawn = status;
			else if (statusEnum == QIRStatusTypeEnum.Replied)
				qirStatusTypeReplied = status;
			else if (statusEnum == QIRStatusTypeEnum.Agreed)
				qirStatusTypeAgreed = status;
		});
	}
	
	/**
	 * Replaces each non-null free-text field with its validated value; null fields are left as
	 * they are.
	 */
	public void sanitizeInput(QIRForm form, Errors errors)
	{
		//Validate form fields use ESAPI API Utility methods
		String field = "";
		// field records the field in progress, so an exception rejects the field that caused it.
		try{
		   if(form.getIsDmpIssue() != null)
			{
				field = "isDmpIssue";
				form.setIsDmpIssue(ESAPIValidator.validateStringInput(form.getIsDmpIssue(),ESAPIValidationType.IsDmpIssue_WhiteList));
			}
			if(form.getFromPage() != null)
			{
				field = "fromPage";
				form.setFromPage(ESAPIValidator.validateStringInput(form.getFromPage(),ESAPIValidationType.FromPage_WhiteList));
			}
			if(form.getDmpQirType() != null)
			{
				// The field name "selectedDmpQirTypeId" makes validateMultilineField use the DMP
				// type whitelist for both label and value.
				field = "selectedDmpQirTypeId";
				TermType tt = new TermType();
				tt.setLabel(validateMultilineField(form.getDmpQirType().getLabel(),errors,field));
				tt.setValue(validateMultilineField(form.getDmpQirType().getValue(),errors,field));
				form.setDmpQirType(tt);
			}
			if(form.getComplaint() != null)
			{
				field = "complaint";
				form.setComplaint(validateMultilineField(form.getComplaint(),errors,field));
			}
			if(form.getRemarks() != null)
			{
				field = "remarks";
				form.setRemarks(validateMultilineField(form.getRemarks(),errors,field));
			}
			if(form.getVendorActions() != null)
			{
				field = "vendorActions";
				form.setVendorActions(validateMultilineField(form.getVendorActions(),errors,field));
			}
		}
		   catch(Exception e)
		{
			errors.rejectValue(field, "", "Program has encountered an error, please re-enter applicable fields and try submission again."); //$NON-NLS-1$
		}
	}
	
	//This private method will take a pre-formatted field for QIR edits. It is possible for the user to add new lines
	//with carriage returns, so the value is broken into an array based on the \n new line. Each line is validated
	//against the "whitelist" for this field as it goes back into the cleanValue 
	//return cleanValue to process and store back into the form field
	private String validateMultilineField(String value, Errors errors, String field)
	{
	   // value.toString() runs outside the try, so a null value throws to the caller, where
	   // sanitizeInput's catch rejects the field. StringUtils.split drops empty tokens: "a\n\nb"
	   // gives ["a","b"], so blank lines are lost and "" yields an empty result.
	   String[] fieldArray = StringUtils.split(value.toString(), "\n");
	   String cleanValue = "";
	   String cleanLine = "";
	   try
	   {
	   for(int i=0; i < fieldArray.length; i++)
		   {
			   // The first line starts cleanValue and later lines are appended after "\n", so "
			   // one \n two " becomes "one\ntwo".
			   if(i != 0) //if we are past the first string we will have already begun rebuilding the string in the next lines
			   {
				   if(field.equals("selectedDmpQirTypeId"))
				   {
					   cleanLine = ESAPIValidator.validateStringInput(fieldArray[i].trim(),ESAPIValidationType.DmpQirType_WhiteList);
				   }
			   else
			   {
				   cleanLine = ESAPIValidator.validateStringInput(fieldArray[i].trim(),ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT);
	   		   // This result replaces the persistent check's, so cleanLine holds the reflected
	   		   // result, but a failure in either check still throws.
	   		   cleanLine = ESAPIValidator.validateStringInput(fieldArray[i].trim(),ESAPIValidationType.CROSS_SITE_SCRIPTING_REFLECTED);
			   }
			   cleanValue = cleanValue.concat("\n");
			   cleanValue = cleanValue.concat(cleanLine);
			   }
		   else
		   {
				if(field.equals("selectedDmpQirTypeId"))
				{
					cleanLine = ESAPIValidator.validateStringInput(fieldArray[i].trim(),ESAPIValidationType.DmpQirType_WhiteList);
				}
				else
				{
					cleanLine = ESAPIValidator.validateStringInput(fieldArray[i].trim(),ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT);
					cleanLine = ESAPIValidator.validateStringInput(fieldArray[i].trim(),ESAPIValidationType.CROSS_SITE_SCRIPTING_REFLECTED);
				}
		   cleanValue = cleanLine;
		   }
	   }
	   }
	   catch(Exception e)
		{
			// On failure the field is rejected and the lines cleaned before the failing one are
			// returned.
			errors.rejectValue(field, "", "Program has encountered an error, please re-enter applicable fields and try submission again."); //$NON-NLS-1$
		}
	   return cleanValue;
   }  
}
