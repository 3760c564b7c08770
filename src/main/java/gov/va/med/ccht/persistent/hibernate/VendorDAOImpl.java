/*
 * Lists, finds, saves and deletes Vendor entities through the session of the current Spring
 * transaction. Both lists are sorted by vendor name.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.persistent.VendorDAO;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class VendorDAOImpl implements VendorDAO {

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public List<Vendor> getActiveVendors() {
		// Only vendors whose active flag is true are listed.
		return getSession()
				.createQuery("from " + Vendor.class.getName() + " v where v.active = true order by v.name", Vendor.class)
				.getResultList();
	}

	@Override
	public List<Vendor> getAllVendors() {
		return getSession().createQuery("from " + Vendor.class.getName() + " v order by v.name", Vendor.class)
				.getResultList();
	}

	/**
	 * The vendor with this code, or null.
	 */
	@Override
	public Vendor getVendor(String vendorCode) {
		List<Vendor> list = getSession()
				.createQuery("from " + Vendor.class.getName() + " v where v.code = :code", Vendor.class)
				.setParameter("code", vendorCode).getResultList();
		// If several vendors share the code, the first row the database returns wins, because the
		// query has no order by.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public Vendor getVendorById(Long vendorId) {
		// The Long id is narrowed with intValue to match the type get is given. A null id throws
		// before any query, and values beyond the int range wrap around.
		return getSession().get(Vendor.class, vendorId.intValue());
	}

	@Override
	public void insertVendor(Vendor vendor) {
		// saveOrUpdate inserts a new vendor and updates an existing one.
		getSession().saveOrUpdate(vendor);
	}

	@Override
	public void deleteVendor(Vendor vendor) {
		getSession().delete(vendor);
	}
}
