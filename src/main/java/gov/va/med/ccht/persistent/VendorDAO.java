package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.common.Vendor;

import java.util.List;

/**
 * Data Access Object interface providing access to the Vendor object model.
 *
 */
public interface VendorDAO {

	/**
	 * Gets all active vendors out of the database.
	 * @return Collection of active vendors in the database.
	 */
	public List<Vendor> getActiveVendors();

	/**
	 * Gets all vendors out of the database.
	 * @return Collection of all vendors in the database.
	 */
	public List<Vendor> getAllVendors();
	
	/**
	 * Gets a vendor with the given vendor code.
	 * @param vendorCode Vendor code to search for.
	 * @return Vendor model object for the code provided.
	 */
	public Vendor getVendor(String vendorCode);

	/**
	 * Gets a Vendor using its surrogate key
	 * @param vendorId the key
	 * @return Vendor or null if not found
	 */
	public Vendor getVendorById(Long vendorId);

    /**
     * Inserts a vendor to the database.
     * @param vendor Vendor object to insert.
     */
    public void insertVendor(final Vendor vendor);

    /**
     * Deletes a given vendor from the data store.
     * @param vendor Vendor model to delete.
     */
    public void deleteVendor(final Vendor vendor);
}
