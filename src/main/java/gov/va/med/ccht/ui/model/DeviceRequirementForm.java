/*
 * Holds one facility's requirement for a device type, with the counts on hand and needed and the
 * date of the assessment.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.Form;
import gov.va.med.fw.ui.model.TermType;

import java.util.Date;

public class DeviceRequirementForm extends Form
{
	private TermType facility = null;
	private TermType deviceType = null;
	/**
	 * Both counts start at zero rather than null, so an unset form reads as zero devices.
	 */
	private Integer devicesOnHand = 0;
	private Short devicesNeeded = (short)0;
	
	private Date assessmentDate = null;

	
	public DeviceRequirementForm() {}


	public TermType getFacility() { return facility; }
	public void setFacility(TermType facility) { this.facility = facility; }


	public TermType getDeviceType() { return deviceType; }
	public void setDeviceType(TermType deviceType) { this.deviceType = deviceType; }


	public Integer getDevicesOnHand() { return devicesOnHand; }
	public void setDevicesOnHand(Integer devicesOnHand) { this.devicesOnHand = devicesOnHand; }


	public Short getDevicesNeeded() { return devicesNeeded; }
	public void setDevicesNeeded(Short devicesNeeded) { this.devicesNeeded = devicesNeeded; }


	public Date getAssessmentDate() { return assessmentDate; }
	public void setAssessmentDate(Date assessmentDate) { this.assessmentDate = assessmentDate; }
	
	
}
