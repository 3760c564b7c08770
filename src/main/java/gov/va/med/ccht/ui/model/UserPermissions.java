package gov.va.med.ccht.ui.model;

/**
 * The <code>UserPermissions</code> class is used to hold values for all of the policy permissions
 */
public class UserPermissions
{
	/**
	 * Every flag starts false and is public, so callers can set it directly. Only nationalAdmin
	 * also has a getter and setter.
	 */
	public boolean nationalAdmin = false;
	public boolean applicationAdmin = false;
	public boolean facilityAdmin = false;
	public boolean visnAdmin = false;
	public boolean careCoordinator = false;
	public boolean management = false;
	public boolean otsContractManager = false;
	public boolean psa = false;
	public boolean qirOriginator = false;
	public boolean reportsOnly = false;
	public boolean vendor = false;
	
	public UserPermissions() {}

	public boolean isNationalAdmin() { return nationalAdmin; }
	public void setNationalAdmin(boolean nationalAdmin) { this.nationalAdmin = nationalAdmin; }
}
