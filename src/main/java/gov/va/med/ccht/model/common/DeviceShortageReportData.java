/*
 * Carries one device shortage report row in public fields: location, vendor and device, plus
 * total, required and shortage counts as ints.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;

public class DeviceShortageReportData implements Serializable {

	private static final long serialVersionUID = -4529269251484177973L;
	
	public String visnName;
	public String facility;
	public String vendorName;
	public String deviceName;
	public int totalDevices;
	public int requiredDevices;
	public int shortage;
	
}
