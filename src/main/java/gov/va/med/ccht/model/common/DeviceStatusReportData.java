/*
 * Carries one device status report row in public fields: location names, vendor and device, int
 * counts per status with a total, and glevel.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;

public class DeviceStatusReportData implements Serializable {
	
	private static final long serialVersionUID = -8536160154073728883L;
	
	public String location;
	public String visnName;
	public String facility;
	public String vendorName;
	public String deviceName;
	public int assigned;
	public int available;
	public int refurbish;
	public int repair;
	public int decommissioned;
	public int total;
	public int glevel;
	

}
