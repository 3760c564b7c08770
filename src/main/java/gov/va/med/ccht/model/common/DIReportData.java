/*
 * Holds one row of a device inventory report: location names, device and vendor identity, an
 * activation date, three device counts and glevel. Every field is public and also has a getter and
 * setter, so callers can read or write it either way with the same effect.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;
import java.util.Date;

public class DIReportData implements Serializable {
	
	private static final long serialVersionUID = -8536160154073728883L;
	
	public String visnName;
	public String facilityName;
	public String deviceName;
	public String deviceSerialNumber;
	public String vendorName;	
	/**
	 * The accessors pass the same Date instance in and out, so changing a returned date also
	 * changes this row.
	 */
	public Date activationDate;
	/**
	 * The int counts start at zero when never set, so a missing value cannot be told apart from a
	 * real count of zero.
	 */
	public int deviceCount;
	public int deviceCountNoSerialNumber;
	public int deviceinUseCount;
	public int glevel;

	public String getVisnName() {
		return visnName;
	}
	public void setVisnName(String visnName) {
		this.visnName = visnName;
	}
	public String getFacilityName() {
		return facilityName;
	}
	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}
	
	public Date getActivationDate() {
		return activationDate;
	}
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}
	
	public void setDeviceSerialNumber(String deviceSerialNumber) {
		this.deviceSerialNumber = deviceSerialNumber;
	}
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public int getDeviceCount() {
		return deviceCount;
	}
	public void setDeviceCount(int deviceCount) {
		this.deviceCount = deviceCount;
	}
	public int getDeviceCountNoSerialNumber() {
		return deviceCountNoSerialNumber;
	}
	public void setDeviceCountNoSerialNumber(int deviceCountNoSerialNumber) {
		this.deviceCountNoSerialNumber = deviceCountNoSerialNumber;
	}
	public int getDeviceinUseCount() {
		return deviceinUseCount;
	}
	public void setDeviceinUseCount(int deviceinUseCount) {
		this.deviceinUseCount = deviceinUseCount;
	}
	public int getGlevel() {
		return glevel;
	}
	public void setGlevel(int glevel) {
		this.glevel = glevel;
	}
	

}
