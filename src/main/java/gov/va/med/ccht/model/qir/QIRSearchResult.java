/*
 * Holds one row of QIR search results as final values fixed by the constructor. The constructor
 * turns the numeric id into text for display.
 */
package gov.va.med.ccht.model.qir;

import java.util.Date;

/**
 * One row of the QIR search list.
 */
public class QIRSearchResult {

	private final String id;
	private final String status;
	private final String headline;
	private final String facility;
	private final String vendor;
	private final String submittedByName;
	private final Date submittedDate;

	public QIRSearchResult(Long id, String status, String headline, String facility, String vendor,
			String submittedByName, Date submittedDate) {
		// String.valueOf gives the text "null" for a null id rather than a null reference, so
		// getId never returns null. An id of 42 becomes "42".
		this.id = String.valueOf(id);
		this.status = status;
		this.headline = headline;
		this.facility = facility;
		this.vendor = vendor;
		this.submittedByName = submittedByName;
		this.submittedDate = submittedDate;
	}

	/** The TN. */
	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getHeadline() {
		return headline;
	}

	public String getFacility() {
		return facility;
	}

	public String getVendor() {
		return vendor;
	}

	public String getSubmittedByName() {
		return submittedByName;
	}

	public Date getSubmittedDate() {
		return submittedDate;
	}
}
