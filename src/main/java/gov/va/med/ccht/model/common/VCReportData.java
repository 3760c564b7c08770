/*
 * Holds one vendor row of a device count report for a report end date, with device, model name and
 * serial number counts.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;
import java.util.Date;

public class VCReportData implements Serializable {
	
	private static final long serialVersionUID = -3894161232698701187L;
	
	/**
	 * Fields are public and also wrapped by accessors; the Date is held by reference, so changing
	 * it elsewhere changes this row.
	 */
	public Date reportEndDate;
	public String vendorName;	
	/**
	 * Counts are boxed Integers, so a count that was never set stays null, and auto-unboxing it
	 * throws NullPointerException.
	 */
	public Integer deviceCount;
	public Integer modelNameCount;
	public Integer serialNumberCount;
			
	/**
	 * @return the reportEndDate
	 */
	public Date getReportEndDate() {
		return reportEndDate;
	}
	/**
	 * @param reportEndDate the reportEndDate to set
	 */
	public void setReportEndDate(Date reportEndDate) {
		this.reportEndDate = reportEndDate;
	}
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public Integer getDeviceCount() {
		return deviceCount;
	}
	public void setDeviceCount(Integer deviceCount) {
		this.deviceCount = deviceCount;
	}
	public Integer getModelNameCount() {
		return modelNameCount;
	}
	public void setModelNameCount(Integer modelNameCount) {
		this.modelNameCount = modelNameCount;
	}
	public Integer getSerialNumberCount() {
		return serialNumberCount;
	}
	public void setSerialNumberCount(Integer serialNumberCount) {
		this.serialNumberCount = serialNumberCount;
	}
	

}
