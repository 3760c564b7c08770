/*
 * Carries one row of response rate data as a settable bean: vendor, response code, patient count
 * and maximum data age, plus an id and a dummy column. It has only setters, so nothing is read
 * back through this class.
 */
package gov.va.med.ccht.model.responserate;

import java.io.Serializable;

/**
 * One row of response rate data: a vendor's patient count for one response code.
 */
public class ResponseRateRecord implements Serializable {

	private static final long serialVersionUID = -3367790143066012207L;

	private int id;
	private int dummy;
	private String vendorName;
	private int responseCode;
	private int patientCount;
	private int maxDataAge;

	public void setId(int id) {
		this.id = id;
	}

	public void setDummy(int dummy) {
		this.dummy = dummy;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public void setPatientCount(int patientCount) {
		this.patientCount = patientCount;
	}

	public void setMaxDataAge(int maxDataAge) {
		this.maxDataAge = maxDataAge;
	}
}
