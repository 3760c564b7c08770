/*
 * Holds one vendor's response counts, filled in by setters. The total is derived rather than set:
 * setTotal sums the four responder counts, so it must run after those four setters or it keeps
 * stale values.
 */
package gov.va.med.ccht.model.responserate;

import java.io.Serializable;

/**
 * One vendor's line of the response rate report.
 */
public class ResponseRateRow implements Serializable {

	private static final long serialVersionUID = 2931467620539916112L;

	private String vendorName;
	private int numResponders;
	private int partialResponders;
	private int nonResponders;
	private int unknown;
	private int total;
	private int thirtyDaysNonResponse;
	private int greatestDaysNonResponse;

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public void setNumResponders(int numResponders) {
		this.numResponders = numResponders;
	}

	public void setPartialResponders(int partialResponders) {
		this.partialResponders = partialResponders;
	}

	public void setNonResponders(int nonResponders) {
		this.nonResponders = nonResponders;
	}

	public void setUnknown(int unknown) {
		this.unknown = unknown;
	}

	/**
	 * The total of the four counts set so far.
	 */
	public void setTotal() {
		// Example: 5 responders, 2 partial, 3 non-responders and 1 unknown give 11; the thirty-day
		// and greatest-days figures are not part of it.
		this.total = numResponders + partialResponders + nonResponders + unknown;
	}

	public void setThirtyDaysNonResponse(int thirtyDaysNonResponse) {
		this.thirtyDaysNonResponse = thirtyDaysNonResponse;
	}

	public void setGreatestDaysNonResponse(int greatestDaysNonResponse) {
		this.greatestDaysNonResponse = greatestDaysNonResponse;
	}
}
