/*
 * Maps one row of ht.QIR as a Hibernate entity read through its getters, and loads its lookups
 * (status, complaint type, DMP type, VISN, facility, vendor, device type) eagerly in the same
 * fetch. Remarks and vendor actions are owned by the QIR: they are saved and deleted with it, and
 * each child points back through its own qir property, which holds the QIR_ID column. Attachments
 * are a read-only view of attachment rows that are written separately as QIRAttachment.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.ccht.model.CCHTAuditFields;
import gov.va.med.ccht.model.common.DeviceType;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.model.common.Vendor;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A quality issue report about a vendor's device, known by its id (the TN), with its workflow
 * status, remarks, vendor actions and attachments.
 */
@Entity
@Table(schema = "ht", name = "QIR")
public class QIR extends CCHTAuditFields {

	private static final long serialVersionUID = -2632716311474839716L;

	private Long id;
	private QIRStatusType qirStatusType;
	private Date statusChangeDate;
	private QIRType qirType;
	private DmpQirType dmpQirType;
	/**
	 * Kept as the raw column text; nothing here turns it into a boolean or checks it against
	 * dmpQirType.
	 */
	private String isDmpIssue;
	private String summary;
	private String complaint;
	private SimpleVisn visn;
	private SimpleFacility facility;
	private Vendor vendor;
	private DeviceType deviceType;
	private String serialNumber;
	private String purchaseOrderNumber;
	private String submittedBy;
	private String submittedByName;
	private Date submittedDate;
	private Date vendorResponseDueDate;
	/**
	 * The three child sets start empty rather than null, so a new QIR can take children before it
	 * is saved.
	 */
	private Set<QIRRemarks> remarks = new HashSet<QIRRemarks>();
	private Set<QIRVendorAction> vendorActions = new HashSet<QIRVendorAction>();
	private Set<QIRSimpleAttachment> attachments = new HashSet<QIRSimpleAttachment>();

	/**
	 * With an identity column the database assigns the id on insert, so the id stays null until
	 * the QIR is persisted, and Hibernate inserts the row at persist time to learn it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "QIR_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Only the reference is mapped, with no cascade, so the status must be an existing row of the
	 * cached lookup table.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "QIR_STATUS_TYPE_ID")
	public QIRStatusType getQirStatusType() {
		return qirStatusType;
	}

	public void setQirStatusType(QIRStatusType qirStatusType) {
		this.qirStatusType = qirStatusType;
	}

	/**
	 * setQirStatusType does not touch this date, so a caller that changes the status must set it
	 * as well.
	 */
	@Column(name = "STATUS_CHANGE_DATE")
	public Date getStatusChangeDate() {
		return statusChangeDate;
	}

	public void setStatusChangeDate(Date statusChangeDate) {
		this.statusChangeDate = statusChangeDate;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "QIR_TYPE_ID")
	public QIRType getQirType() {
		return qirType;
	}

	public void setQirType(QIRType qirType) {
		this.qirType = qirType;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "DMP_QIR_TYPE_ID")
	public DmpQirType getDmpQirType() {
		return dmpQirType;
	}

	public void setDmpQirType(DmpQirType dmpQirType) {
		this.dmpQirType = dmpQirType;
	}

	@Column(name = "IS_DMP_ISSUE")
	public String getIsDmpIssue() {
		return isDmpIssue;
	}

	public void setIsDmpIssue(String isDmpIssue) {
		this.isDmpIssue = isDmpIssue;
	}

	@Column(name = "SUMMARY")
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Column(name = "COMPLAINT")
	public String getComplaint() {
		return complaint;
	}

	public void setComplaint(String complaint) {
		this.complaint = complaint;
	}

	/**
	 * Points at the read-only SimpleVisn mapping, so edits made through this reference are not
	 * written to the VISN table.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "VISN_ID")
	public SimpleVisn getVisn() {
		return visn;
	}

	public void setVisn(SimpleVisn visn) {
		this.visn = visn;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "FACILITY_ID")
	public SimpleFacility getFacility() {
		return facility;
	}

	public void setFacility(SimpleFacility facility) {
		this.facility = facility;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "VENDOR_ID")
	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "DEVICE_TYPE_ID")
	public DeviceType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	@Column(name = "SERIAL_NUMBER")
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	@Column(name = "PURCHASE_ORDER_NUMBER")
	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	/**
	 * The account name of the user who submitted the QIR.
	 */
	@Column(name = "SUBMITTED_BY")
	public String getSubmittedBy() {
		return submittedBy;
	}

	public void setSubmittedBy(String submittedBy) {
		this.submittedBy = submittedBy;
	}

	@Column(name = "SUBMITTED_BY_NAME")
	public String getSubmittedByName() {
		return submittedByName;
	}

	public void setSubmittedByName(String submittedByName) {
		this.submittedByName = submittedByName;
	}

	@Column(name = "SUBMITTED_DATE")
	public Date getSubmittedDate() {
		return submittedDate;
	}

	public void setSubmittedDate(Date submittedDate) {
		this.submittedDate = submittedDate;
	}

	@Column(name = "VENDOR_RESPONSE_DUE_DATE")
	public Date getVendorResponseDueDate() {
		return vendorResponseDueDate;
	}

	public void setVendorResponseDueDate(Date vendorResponseDueDate) {
		this.vendorResponseDueDate = vendorResponseDueDate;
	}

	/**
	 * The remark's qir property owns the QIR_ID column, so each added remark needs setQir pointing
	 * at this QIR or it is saved without its link. Removing a remark from this set deletes its
	 * row.
	 */
	@OneToMany(mappedBy = "qir", fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<QIRRemarks> getRemarks() {
		return remarks;
	}

	/**
	 * On a loaded QIR, change the set returned by getRemarks instead of passing a new one. With
	 * orphan removal, Hibernate tracks the set it loaded and fails when that instance is no longer
	 * referenced.
	 */
	public void setRemarks(Set<QIRRemarks> remarks) {
		this.remarks = remarks;
	}

	/**
	 * Works like remarks: cascaded, with orphan removal, and linked through each action's qir
	 * property. Several collections can be fetched eagerly together here because they are Sets.
	 */
	@OneToMany(mappedBy = "qir", fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<QIRVendorAction> getVendorActions() {
		return vendorActions;
	}

	public void setVendorActions(Set<QIRVendorAction> vendorActions) {
		this.vendorActions = vendorActions;
	}

	/**
	 * The attachments without their contents; they are stored as QIRAttachment.
	 */
	@OneToMany(mappedBy = "qir", fetch = FetchType.EAGER)
	public Set<QIRSimpleAttachment> getAttachments() {
		return attachments;
	}

	/**
	 * Nothing cascades, and the attachment side cannot write QIR_ID, so changing this set saves or
	 * deletes nothing; attachments are stored through QIRAttachment.
	 */
	public void setAttachments(Set<QIRSimpleAttachment> attachments) {
		this.attachments = attachments;
	}
}
