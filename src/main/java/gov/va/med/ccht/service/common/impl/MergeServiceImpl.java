/*
 * Copies the readable properties of a source user, role or QIR onto the matching writable
 * properties of the target through one generic helper. It hands back the same target object it was
 * given.
 */
package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.service.common.MergeService;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.service.ServiceException;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.stereotype.Service;

/**
 * Copies the properties of one entity onto another of the same kind, keeping the target's id.
 */
@Service
public class MergeServiceImpl implements MergeService {

	private static final long serialVersionUID = -1734402218367357041L;

	@Override
	public User mergeUser(User source, User target) throws ServiceException {
		return merge(source, target);
	}

	@Override
	public Role mergeRole(Role source, Role target) throws ServiceException {
		return merge(source, target);
	}

	@Override
	public QIR mergeQIR(QIR source, QIR target) throws ServiceException {
		return merge(source, target);
	}

	private <T> T merge(T source, T target) throws ServiceException {
		try {
			// The id property is excluded, so the target keeps its identity: merging a user with
			// id 7 onto one with id 3 leaves id 3. Nested objects are shared by reference, not
			// copied.
			BeanUtils.copyProperties(source, target, "id");
			return target;
		} catch (BeansException e) {
			// Spring's unchecked BeansException is rethrown as the checked ServiceException naming
			// the source's class, e.g. "Merge of User failed".
			throw new ServiceException("Merge of " + source.getClass().getSimpleName() + " failed", e);
		}
	}
}
