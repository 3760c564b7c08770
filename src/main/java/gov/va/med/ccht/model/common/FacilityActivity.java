/*
 * Keyed entity that ties a facility and a vendor to a report week, with dialogue and patient total
 * counts; it only stores these values and checks none of them.
 */
package gov.va.med.ccht.model.common;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

public class FacilityActivity extends AbstractKeyedEntity<Object> {

	
	private static final long serialVersionUID = 4098944721213230150L;
	/**
	 * Counts are boxed Integers, so they stay null until set, and unboxing a null one into an int
	 * throws NullPointerException.
	 */
	private Integer dialogue;
	private Facility facility;
	private Vendor vendor;
	private Integer patientTotals;
	/**
	 * The accessors share this Date by reference, so changes made outside also show here.
	 */
	private Date reportWeek;
	
	public FacilityActivity() {
		super();
	}

	public Integer getDialogue() {
		return dialogue;
	}

	public void setDialogue(Integer dialogue) {
		this.dialogue = dialogue;
	}

	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	public Integer getPatientTotals() {
		return patientTotals;
	}

	public void setPatientTotals(Integer patientTotals) {
		this.patientTotals = patientTotals;
	}

	public Date getReportWeek() {
		return reportWeek;
	}

	public void setReportWeek(Date reportWeek) {
		this.reportWeek = reportWeek;
	}

	public Facility getFacility() {
		return facility;
	}

	public void setFacility(Facility facility) {
		this.facility = facility;
	}
	
	

}
