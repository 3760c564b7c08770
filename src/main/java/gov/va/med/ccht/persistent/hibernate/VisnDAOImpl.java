/*
 * Reads and writes VISNs, either as full Visn entities or through the SimpleVisn mapping, using
 * the session of the current Spring transaction. Lookups by code always query Visn. getSimpleVisn
 * then loads the SimpleVisn with the same id, so both mappings have to share ids.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.model.common.Visn;
import gov.va.med.ccht.persistent.VisnDAO;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class VisnDAOImpl implements VisnDAO {

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public List<Visn> getVisns() {
		// VISNs are listed in id order.
		return getSession().createQuery("from " + Visn.class.getName() + " v order by v.id", Visn.class)
				.getResultList();
	}

	/**
	 * The VISN with this code, or null.
	 */
	@Override
	public Visn getVisn(String visnCode) {
		List<Visn> list = getSession()
				.createQuery("from " + Visn.class.getName() + " v where v.code = :code", Visn.class)
				.setParameter("code", visnCode).getResultList();
		// If several VISNs share the code, the first row the database returns wins, because the
		// query has no order by.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The VISN with this code, or null.
	 */
	@Override
	public SimpleVisn getSimpleVisn(String code) {
		Visn visn = getVisn(code);
		// Returns null without touching SimpleVisn when no Visn has the code. Otherwise get
		// returns null if no SimpleVisn has that id.
		return visn == null ? null : getSession().get(SimpleVisn.class, visn.getId());
	}

	@Override
	public List<SimpleVisn> getSimpleVisns() {
		return getSession().createQuery("from " + SimpleVisn.class.getName() + " v order by v.id", SimpleVisn.class)
				.getResultList();
	}

	@Override
	public void insertVisn(Visn visn) {
		getSession().saveOrUpdate(visn);
	}

	@Override
	public void deleteVisn(Visn visn) {
		getSession().delete(visn);
	}

	@Override
	public Visn getVisnById(Long id) {
		// The Long id is narrowed with intValue for get, so a null id throws before any query.
		return getSession().get(Visn.class, id.intValue());
	}
}
