/*
 * Keyed entity that records a vendor id and whether the entry has been processed.
 */
package gov.va.med.ccht.model.common;

import gov.va.med.fw.model.AbstractKeyedEntity;

public class DeviceTrackerLog extends AbstractKeyedEntity<Object> {
	
	private static final long serialVersionUID = -7858628717584224352L;
	private Long vendorId;
	/**
	 * Starts as false, but the boxed setter accepts null, so isProcessed can return null.
	 */
	private Boolean processed = false;
	
	
	public Long getVendorId() {
		return vendorId;
	}
	public void setVendorId(Long vendorId) {
		this.vendorId = vendorId;
	}
	public Boolean isProcessed() {
		return processed;
	}
	public void setProcessed(Boolean processed) {
		this.processed = processed;
	}
	
	
	

}
