/*
 * Passes vendor lookups straight through to VendorDAO, adding no checks, sorting or exception
 * wrapping. The active-only list, the full list, the lookup by code and the lookup by id are each
 * a single DAO call.
 */
package gov.va.med.ccht.service.common.vendor.impl;

import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.persistent.VendorDAO;
import gov.va.med.ccht.service.common.vendor.VendorService;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VendorServiceImpl implements VendorService {

	@Autowired
	private VendorDAO vendorDAO;

	@Override
	public List<Vendor> getActiveVendors() throws ServiceException {
		// Whatever the DAO returns, including its order and any null, reaches the caller
		// unchanged.
		return vendorDAO.getActiveVendors();
	}

	@Override
	public List<Vendor> getAllVendors() throws ServiceException {
		return vendorDAO.getAllVendors();
	}

	@Override
	public Vendor getVendor(String vendorCode) throws ServiceException {
		return vendorDAO.getVendor(vendorCode);
	}

	@Override
	public Vendor getVendorById(Long id) throws ServiceException {
		return vendorDAO.getVendorById(id);
	}
}
