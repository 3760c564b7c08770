/*
 * Reads lookup terms of any mapped class with HQL built from the class name. The class-level
 * @Transactional opens a transaction, and each query uses the session bound to it. Any runtime
 * failure becomes a ServiceException naming the type.
 */
package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class TerminologyServiceImpl implements TerminologyService {

	@Autowired
	private SessionFactory sessionFactory;

	@Override
	public <T> T getByCode(Class<T> type, String code) throws ServiceException {
		try {
			// The code is bound as a parameter. If several rows share a code, the first in the
			// query's result order is returned; no match yields null.
			List<T> terms = sessionFactory.getCurrentSession()
					.createQuery("from " + type.getName() + " t where t.code = :code", type).setParameter("code", code)
					.getResultList();
			return terms.isEmpty() ? null : terms.get(0);
		} catch (RuntimeException e) {
			throw new ServiceException("getByCode failed for " + type.getName() + " " + code, e);
		}
	}

	@Override
	public <T> List<T> findAllActive(Class<T> type) throws ServiceException {
		try {
			// Only rows with active = true are read, sorted by code, so the type must map both an
			// active and a code property.
			return sessionFactory.getCurrentSession()
					.createQuery("from " + type.getName() + " t where t.active = true order by t.code", type)
					.getResultList();
		} catch (RuntimeException e) {
			throw new ServiceException("findAllActive failed for " + type.getName(), e);
		}
	}
}
