/*
 * Carries one QIR between the QIR pages and the code that fills and reads the form. It holds the
 * bound scalar fields, the TermType references, the stored remarks, vendor-action and attachment
 * histories, the uploaded files and the two type choice maps. The status tests derive from
 * qirStatusType through QIRStatusTypeEnum. The isSame tests match a User's username, vendor code,
 * VISN id or station number against the form's own values. Only headline, serialNumber and
 * purchaseOrderNumber carry bean-validation constraints, and no member checks one field against
 * another.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.qir.QIRRemarks;
import gov.va.med.ccht.model.qir.QIRSimpleAttachment;
import gov.va.med.ccht.model.qir.QIRStatusType;
import gov.va.med.ccht.model.qir.QIRStatusTypeEnum;
import gov.va.med.ccht.model.qir.QIRVendorAction;
import gov.va.med.fw.ui.model.Form;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotBlank;
import org.springframework.web.multipart.MultipartFile;

/**
 * A QIR on the new-QIR and edit pages. The references (facility, vendor...) are label and value
 * pairs; remarks and vendorActions are the new texts, the history is in remarksHistory and
 * vendorActionsHistory, newest first.
 */
public class QIRForm extends Form {

	private String fromPage;
	/**
	 * Only a flag for the pages; nothing in this class sets it from the status or the user, so
	 * whoever builds the form decides it.
	 */
	private boolean readOnly;
	/**
	 * The single source of every isNew to isWithdrawn answer, so setting it changes all of them at
	 * once; statusChangeDate is not updated with it.
	 */
	private QIRStatusType qirStatusType;
	private Date statusChangeDate;
	private String submittedBy;
	private String submittedByName;
	private Date submittedDate;
	/**
	 * Kept apart from submittedDate: setting either leaves the other as it was, so a caller that
	 * changes one must set both.
	 */
	private String submittedDateAsString;
	private Date vendorResponseDueDate;
	/**
	 * Bean validation rejects null, empty or whitespace-only text and more than 255 characters,
	 * but only where the form is actually validated.
	 */
	@NotBlank
	@Size(max = 255)
	private String headline;
	private String complaint;
	/**
	 * Held as text, not a boolean, so its values are whatever the page posts; nothing here
	 * interprets it.
	 */
	private String isDmpIssue;
	/**
	 * Independent of dmpQirType: setting the id does not look up or change the TermType.
	 */
	private String selectedDmpQirTypeId;
	private TermType dmpQirType;
	private TermType qirType;
	private TermType visn;
	private TermType facility;
	private TermType vendor;
	private TermType deviceType;
	@Size(max = 50)
	private String serialNumber;
	@Size(max = 50)
	private String purchaseOrderNumber;
	/**
	 * A single new entry as typed; past entries live in remarksHistory, and nothing here appends
	 * this text to that list. vendorActions works the same way against vendorActionsHistory.
	 */
	private String remarks;
	private String vendorActions;
	/**
	 * The lists start empty, so their getters return a list rather than null unless a setter was
	 * given null; the getters hand out the live list, so a caller's changes alter the form.
	 */
	private List<QIRRemarks> remarksHistory = new ArrayList<QIRRemarks>();
	private List<QIRVendorAction> vendorActionsHistory = new ArrayList<QIRVendorAction>();
	private List<QIRSimpleAttachment> attachments = new ArrayList<QIRSimpleAttachment>();
	/**
	 * Upload fields bound from the request; these entries stay separate from attachments, and
	 * nothing here moves one into the other.
	 */
	private List<MultipartFile> attachmentFiles = new ArrayList<MultipartFile>();
	/**
	 * Both choice maps start as null, unlike the lists, and stay null until a setter is called.
	 */
	private Map<String, String> dmpQirTypes;
	private Map<String, String> qirTypes;

	/**
	 * Maps the stored status type to its enum constant so the six tests below can compare
	 * constants with ==.
	 */
	private QIRStatusTypeEnum getStatus() {
		return QIRStatusTypeEnum.toEnum(qirStatusType);
	}

	/**
	 * Each test compares the one value getStatus returns, so at most one of isNew, isApproved,
	 * isReplied, isAgreed, isClosed and isWithdrawn is true for a given status.
	 */
	public boolean isNew() {
		return getStatus() == QIRStatusTypeEnum.New;
	}

	public boolean isApproved() {
		return getStatus() == QIRStatusTypeEnum.Approved;
	}

	public boolean isReplied() {
		return getStatus() == QIRStatusTypeEnum.Replied;
	}

	public boolean isAgreed() {
		return getStatus() == QIRStatusTypeEnum.Agreed;
	}

	public boolean isClosed() {
		return getStatus() == QIRStatusTypeEnum.Closed;
	}

	public boolean isWithdrawn() {
		return getStatus() == QIRStatusTypeEnum.Withdrawn;
	}

	/**
	 * False when no submitter is stored; the match ignores case, so a stored JSMITH matches user
	 * name jsmith. The user must be non-null.
	 */
	public boolean isSameSubmittedBy(User user) {
		return submittedBy != null && submittedBy.equalsIgnoreCase(user.getUsername());
	}

	/**
	 * True only when both sides have a vendor and the user's vendor code equals the form's vendor
	 * value, for example code V12 against value V12; equals is used, so case matters.
	 */
	public boolean isSameVendor(User user) {
		return vendor != null && user.getVendor() != null && user.getVendor().getCode().equals(vendor.getValue());
	}

	/**
	 * The user's VISN id is turned into text before comparing: id 21 becomes "21" and matches a
	 * visn value of "21" but not "021".
	 */
	public boolean isSameVisn(User user) {
		return visn != null && user.getVisn() != null && String.valueOf(user.getVisn().getId()).equals(visn.getValue());
	}

	/**
	 * Compares the user's facility station number with the facility value; false when either
	 * facility is missing.
	 */
	public boolean isSameFacility(User user) {
		return facility != null && user.getFacility() != null
				&& user.getFacility().getStationNumber().equals(facility.getValue());
	}

	public String getFromPage() {
		return fromPage;
	}

	public void setFromPage(String fromPage) {
		this.fromPage = fromPage;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public QIRStatusType getQirStatusType() {
		return qirStatusType;
	}

	public void setQirStatusType(QIRStatusType qirStatusType) {
		this.qirStatusType = qirStatusType;
	}

	public Date getStatusChangeDate() {
		return statusChangeDate;
	}

	public void setStatusChangeDate(Date statusChangeDate) {
		this.statusChangeDate = statusChangeDate;
	}

	public String getSubmittedBy() {
		return submittedBy;
	}

	public void setSubmittedBy(String submittedBy) {
		this.submittedBy = submittedBy;
	}

	public String getSubmittedByName() {
		return submittedByName;
	}

	public void setSubmittedByName(String submittedByName) {
		this.submittedByName = submittedByName;
	}

	public Date getSubmittedDate() {
		return submittedDate;
	}

	public void setSubmittedDate(Date submittedDate) {
		this.submittedDate = submittedDate;
	}

	public String getSubmittedDateAsString() {
		return submittedDateAsString;
	}

	public void setSubmittedDateAsString(String submittedDateAsString) {
		this.submittedDateAsString = submittedDateAsString;
	}

	public Date getVendorResponseDueDate() {
		return vendorResponseDueDate;
	}

	public void setVendorResponseDueDate(Date vendorResponseDueDate) {
		this.vendorResponseDueDate = vendorResponseDueDate;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getComplaint() {
		return complaint;
	}

	public void setComplaint(String complaint) {
		this.complaint = complaint;
	}

	public String getIsDmpIssue() {
		return isDmpIssue;
	}

	public void setIsDmpIssue(String isDmpIssue) {
		this.isDmpIssue = isDmpIssue;
	}

	/** The code of the DMP type chosen on the edit page. */
	public String getSelectedDmpQirTypeId() {
		return selectedDmpQirTypeId;
	}

	public void setSelectedDmpQirTypeId(String selectedDmpQirTypeId) {
		this.selectedDmpQirTypeId = selectedDmpQirTypeId;
	}

	public TermType getDmpQirType() {
		return dmpQirType;
	}

	public void setDmpQirType(TermType dmpQirType) {
		this.dmpQirType = dmpQirType;
	}

	public TermType getQirType() {
		return qirType;
	}

	public void setQirType(TermType qirType) {
		this.qirType = qirType;
	}

	/** The VISN by its id. */
	public TermType getVisn() {
		return visn;
	}

	public void setVisn(TermType visn) {
		this.visn = visn;
	}

	/** The facility by its station number. */
	public TermType getFacility() {
		return facility;
	}

	public void setFacility(TermType facility) {
		this.facility = facility;
	}

	/** The vendor by its code. */
	public TermType getVendor() {
		return vendor;
	}

	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}

	/** The device model by its id. */
	public TermType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(TermType deviceType) {
		this.deviceType = deviceType;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getVendorActions() {
		return vendorActions;
	}

	public void setVendorActions(String vendorActions) {
		this.vendorActions = vendorActions;
	}

	public List<QIRRemarks> getRemarksHistory() {
		return remarksHistory;
	}

	public void setRemarksHistory(List<QIRRemarks> remarksHistory) {
		this.remarksHistory = remarksHistory;
	}

	public List<QIRVendorAction> getVendorActionsHistory() {
		return vendorActionsHistory;
	}

	public void setVendorActionsHistory(List<QIRVendorAction> vendorActionsHistory) {
		this.vendorActionsHistory = vendorActionsHistory;
	}

	/** The QIR's stored attachments. */
	public List<QIRSimpleAttachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<QIRSimpleAttachment> attachments) {
		this.attachments = attachments;
	}

	/** The files uploaded with the form. */
	public List<MultipartFile> getAttachmentFiles() {
		return attachmentFiles;
	}

	public void setAttachmentFiles(List<MultipartFile> attachmentFiles) {
		this.attachmentFiles = attachmentFiles;
	}

	public Map<String, String> getDmpQirTypes() {
		return dmpQirTypes;
	}

	public void setDmpQirTypes(Map<String, String> dmpQirTypes) {
		this.dmpQirTypes = dmpQirTypes;
	}

	public Map<String, String> getQirTypes() {
		return qirTypes;
	}

	public void setQirTypes(Map<String, String> qirTypes) {
		this.qirTypes = qirTypes;
	}
}
