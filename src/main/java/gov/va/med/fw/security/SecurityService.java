/*
 * Declares the lookups and login bookkeeping the security layer relies on: users and roles by
 * name, permission names for a set of roles, and records of successful and failed logins.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.service.ServiceException;

import java.util.Set;

public interface SecurityService {
	UserPrincipal getUser(String username) throws ServiceException;
	Role getRole(String name) throws ServiceException;
	Set<String> getRolePermissionNames(Set<Role> roles) throws ServiceException;
	void updateSuccessFulLogin(String username) throws ServiceException;
	void updateSuccessFulLogin(UserPrincipal userPrincipal, boolean loginByIServer) throws ServiceException;
	boolean updateFailedLogin(String username) throws ServiceException;
	UserPrincipal getAuditUser(String username) throws ServiceException;
}
