/*
 * Carries the selections for the census activity report between the page and the controller, with
 * VISN and facility ids as text, an end date parsed from a month/day/year string, and the chosen
 * modality and vendor with their column names. It holds no logic beyond defaults.
 */
package gov.va.med.ccht.ui.model;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Form object for Census Activity Report 
 */
public class CensusActivityReportForm
{
	/**
	 * Starts at 0 when the request does not supply a value.
	 */
	private int buttonSelection = 0;
	/**
	 * Kept as strings, so both stay null until the request supplies them and any conversion to a
	 * number happens elsewhere.
	 */
	private String visnId = null;
	private String facilityId = null;
	
	/**
	 * Spring parses request text with this pattern, two-digit month first, then day, then
	 * four-digit year, all separated by slashes; text in another layout does not bind.
	 */
	@DateTimeFormat(pattern = "MM/dd/yyyy")
	private Date reportEndDate = null;
	
	// Modality column
	private String modalityCode;
	/**
	 * Both stay null unless set, since no default is given.
	 */
	private String modalityColumnName;
	private String modalityDescription;
	
	// Vendor column
	private String vendorId;
	private String vendorColumnName;

	/**
	 * False unless the request sets it to true.
	 */
	private boolean showVendorSubtotals = false;
	
	public CensusActivityReportForm() {}


	public int getButtonSelection() { return buttonSelection; }
	public void setButtonSelection(int buttonSelection) { this.buttonSelection = buttonSelection; }


	public String getVisnId() { return visnId; }
	public void setVisnId(String visnId) { this.visnId = visnId; }


	public String getFacilityId() { return facilityId; }
	public void setFacilityId(String facilityId) { this.facilityId = facilityId; }

	
	public Date getReportEndDate() { return reportEndDate; }
	public void setReportEndDate(Date reportEndDate) { this.reportEndDate = reportEndDate; }


	public String getModalityCode() { return modalityCode; }
	public void setModalityCode(String modalityCode) { this.modalityCode = modalityCode; }


	public String getModalityColumnName() { return modalityColumnName; }
	public void setModalityColumnName(String modalityColumnName) { this.modalityColumnName = modalityColumnName; }


	public String getModalityDescription() { return modalityDescription; }
	public void setModalityDescription(String modalityDescription) { this.modalityDescription = modalityDescription; }


	public String getVendorId() { return vendorId; }
	public void setVendorId(String vendorId) { this.vendorId = vendorId; }


	public String getVendorColumnName() { return vendorColumnName; }
	public void setVendorColumnName(String vendorColumnName) { this.vendorColumnName = vendorColumnName; }


	public boolean isShowVendorSubtotals() { return showVendorSubtotals; }
	public void setShowVendorSubtotals(boolean showVendorSubtotals) { this.showVendorSubtotals = showVendorSubtotals; }
	
	
}
