/*
 * Reads and writes facilities through the current Hibernate session, using HQL over two mappings.
 * Facility is looked up by code or name, and listed by code either in full or within a VISN code.
 * SimpleFacility is looked up by station number or name, and listed in full, by name, or within a
 * VISN. getFacility and getFacilityById wrap runtime failures in DAOException; the other methods
 * let them propagate.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.common.Facility;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.persistent.FacilityDAO;
import gov.va.med.fw.persistent.DAOException;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class FacilityDAOImpl implements FacilityDAO {

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		// Needs a session bound to the current transaction, which the class-level @Transactional
		// supplies for calls made through the Spring proxy.
		return sessionFactory.getCurrentSession();
	}

	@Override
	public List<Facility> getFacilities() {
		return getSession().createQuery("from " + Facility.class.getName() + " f order by f.code", Facility.class)
				.getResultList();
	}

	@Override
	public List<Facility> getFacilities(String visnCode) {
		return getSession()
				.createQuery("from " + Facility.class.getName() + " f where f.visn.code = :visnCode order by f.code",
						Facility.class)
				.setParameter("visnCode", visnCode).getResultList();
	}

	/**
	 * The facility with this station number or name, or null.
	 */
	@Override
	public Facility getFacility(String facility) throws DAOException {
		try {
			// If both a code and a name match, or several rows match, the first one returned wins,
			// since the query has no order by.
			List<Facility> list = getSession()
					.createQuery("from " + Facility.class.getName() + " f where f.code = :facility or f.name = :facility",
							Facility.class)
					.setParameter("facility", facility).getResultList();
			return list.isEmpty() ? null : list.get(0);
		} catch (RuntimeException e) {
			throw new DAOException("getFacility failed", e);
		}
	}

	@Override
	public Facility getFacilityById(Long facilityId) throws DAOException {
		try {
			// The id is narrowed to int for the entity's key. A null facilityId throws
			// NullPointerException, which the catch turns into DAOException.
			return getSession().get(Facility.class, facilityId.intValue());
		} catch (RuntimeException e) {
			throw new DAOException("getFacilityById failed", e);
		}
	}

	/**
	 * The facility with this station number or name, or null.
	 */
	@Override
	public SimpleFacility getSimpleFacility(String facility) {
		// Matches on stationNumber where getFacility matches on code; the first of several matches
		// wins.
		List<SimpleFacility> list = getSession()
				.createQuery("from " + SimpleFacility.class.getName()
						+ " f where f.stationNumber = :facility or f.name = :facility", SimpleFacility.class)
				.setParameter("facility", facility).getResultList();
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<SimpleFacility> getSortedSimpleFacilities() {
		return getSession()
				.createQuery("from " + SimpleFacility.class.getName() + " f order by f.name", SimpleFacility.class)
				.getResultList();
	}

	@Override
	public List<SimpleFacility> getSimpleFacilities() {
		// There is no order by, so the order of the rows is left to the database.
		return getSession().createQuery("from " + SimpleFacility.class.getName() + " f", SimpleFacility.class)
				.getResultList();
	}

	@Override
	public List<SimpleFacility> getSimpleFacilities(SimpleVisn visn) {
		// Matches on the id of the given SimpleVisn only.
		return getSession()
				.createQuery("from " + SimpleFacility.class.getName() + " f where f.visn.id = :visnId",
						SimpleFacility.class)
				.setParameter("visnId", visn.getId()).getResultList();
	}

	@Override
	public void insertFacility(Facility facility) {
		// saveOrUpdate inserts a facility that has no identifier yet and updates one that has, so
		// this method also serves for edits.
		getSession().saveOrUpdate(facility);
	}

	@Override
	public void deleteFacility(Facility facility) {
		// The delete is carried out when the session flushes, normally at the commit of the
		// surrounding transaction.
		getSession().delete(facility);
	}
}
