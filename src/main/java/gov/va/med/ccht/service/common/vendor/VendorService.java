package gov.va.med.ccht.service.common.vendor;

import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * Provide quick access to vendor details based on lookups from the data source.
 */
public interface VendorService {

	/**
	 * Return the active vendors
	 * 
	 * @return the vendors (can't be null)
	 */
	public List<Vendor> getActiveVendors() throws ServiceException;

	/**
	 * Return all vendors (active, inactive)
	 * 
	 * @return the vendors (can't be null)
	 */
	public List<Vendor> getAllVendors() throws ServiceException;

	/**
	 * Return a vendor for its vendor code
	 * 
	 * @param vendorCode
	 *            the vendor code to lookup
	 * 
	 * @return the found vendor (null if not found)
	 */
	public Vendor getVendor(String vendorCode) throws ServiceException;

	/**
	 * Return a vendor for its id
	 * 
	 * @param id
	 *            the id of the vendor
	 * 
	 * @return the found vendor (null if not found)
	 */
	public Vendor getVendorById(Long id) throws ServiceException;
}
