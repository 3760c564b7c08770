/*
 * Carries one device failure report row in public fields: location, vendor and device, with total,
 * failed and rate as ints.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;

public class DeviceFailureReportData implements Serializable {

	private static final long serialVersionUID = -4907995271847365024L;
	
	public String visnName;
	public String facility;
	public String vendorName;
	public String deviceName;
	public int totalDevices;
	public int failedDevices;
	public int failureRate;
	
}
