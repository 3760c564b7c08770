package gov.va.med.ccht.model;

/**
 * What a person registering enters: the account name, the registration reason's code (the
 * description) and, where the reason needs them, the VISN code, the facility's station number and
 * the vendor's code.
 */
public class RegistrationForm {

	/**
	 * All entries arrive as text, so VISN, facility and vendor are codes still to be looked up,
	 * not entities.
	 */
	private String id;
	private String username;
	private String visn;
	private String facility;
	private String vendor;
	private String description;
	private boolean registerSubmit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getVisn() {
		return visn;
	}

	public void setVisn(String visn) {
		this.visn = visn;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isRegisterSubmit() {
		return registerSubmit;
	}

	public void setRegisterSubmit(boolean registerSubmit) {
		this.registerSubmit = registerSubmit;
	}
}
