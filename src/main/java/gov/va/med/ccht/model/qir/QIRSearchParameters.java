package gov.va.med.ccht.model.qir;

import gov.va.med.fw.ui.model.TermType;

import java.util.Date;
import java.util.List;

/**
 * The terms of a QIR search: the fields of the search form as posted, and the filters taken from
 * them (a null filter does not narrow the search).
 */
public class QIRSearchParameters {

	/**
	 * The typed TN as text. It is not checked to be a number here.
	 */
	private String id;
	/**
	 * The selected ids and the date strings are raw form values. Nothing in this class parses them
	 * or fills the filters from them.
	 */
	private String selectedFacilityId;
	private String selectedVendorId;
	private String selectedComplaintTypeId;
	private String selectedStatusTypeId;
	private String fromDateAsString;
	private String toDateAsString;
	private TermType facility;
	private TermType vendor;
	private TermType qirType;
	/**
	 * A list, so several statuses can be searched at once. Null leaves the status unfiltered.
	 */
	private List<String> qirStatuses;
	private Date submittedFromDate;
	/**
	 * The Date filters are kept apart from the date strings. Setting one pair leaves the other
	 * unchanged.
	 */
	private Date submittedToDate;

	/** The TN. */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSelectedFacilityId() {
		return selectedFacilityId;
	}

	public void setSelectedFacilityId(String selectedFacilityId) {
		this.selectedFacilityId = selectedFacilityId;
	}

	public String getSelectedVendorId() {
		return selectedVendorId;
	}

	public void setSelectedVendorId(String selectedVendorId) {
		this.selectedVendorId = selectedVendorId;
	}

	public String getSelectedComplaintTypeId() {
		return selectedComplaintTypeId;
	}

	public void setSelectedComplaintTypeId(String selectedComplaintTypeId) {
		this.selectedComplaintTypeId = selectedComplaintTypeId;
	}

	public String getSelectedStatusTypeId() {
		return selectedStatusTypeId;
	}

	public void setSelectedStatusTypeId(String selectedStatusTypeId) {
		this.selectedStatusTypeId = selectedStatusTypeId;
	}

	public String getFromDateAsString() {
		return fromDateAsString;
	}

	public void setFromDateAsString(String fromDateAsString) {
		this.fromDateAsString = fromDateAsString;
	}

	public String getToDateAsString() {
		return toDateAsString;
	}

	public void setToDateAsString(String toDateAsString) {
		this.toDateAsString = toDateAsString;
	}

	/** The facility by its station number (the value). */
	public TermType getFacility() {
		return facility;
	}

	public void setFacility(TermType facility) {
		this.facility = facility;
	}

	/** The vendor by its code (the value). */
	public TermType getVendor() {
		return vendor;
	}

	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}

	/** The complaint type by its code (the value). */
	public TermType getQirType() {
		return qirType;
	}

	public void setQirType(TermType qirType) {
		this.qirType = qirType;
	}

	/** Status codes, any of which matches. */
	public List<String> getQirStatuses() {
		return qirStatuses;
	}

	public void setQirStatuses(List<String> qirStatuses) {
		this.qirStatuses = qirStatuses;
	}

	public Date getSubmittedFromDate() {
		return submittedFromDate;
	}

	public void setSubmittedFromDate(Date submittedFromDate) {
		this.submittedFromDate = submittedFromDate;
	}

	/** The last day of the range, included. */
	public Date getSubmittedToDate() {
		return submittedToDate;
	}

	public void setSubmittedToDate(Date submittedToDate) {
		this.submittedToDate = submittedToDate;
	}
}
