/*
 * Declares person look-ups in the directory by distinguished name, account name or search
 * criteria, a password check, and the mapping of a directory user entry and user name to Spring
 * Security authorities.
 */
package gov.va.med.fw.service.ldap;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;

import java.util.Collection;
import java.util.List;

import org.springframework.ldap.core.DirContextOperations;
import org.springframework.security.core.GrantedAuthority;

/**
 * Look-ups of people in the directory.
 */
public interface LdapPersonService {

	LdapPerson findByDistinguishedName(String dn);

	List findAll();

	List find(SearchCriteria criteria);

	LdapPerson findBySamAccountName(String sAMAccountName);

	boolean authenticate(String userDn, String password);

	Collection<GrantedAuthority> getGrantedAuthorities(DirContextOperations user, String username);
}
