/*
 * Serves LDAP person lookups and password checks by passing each call straight to an injected
 * person DAO, and turns a person's groups into Spring Security authorities. Both DAOs come from
 * field injection or the setters and must be present before any call. Authorities are built from a
 * fresh lookup by account name, not from the passed directory entry.
 */
package gov.va.med.fw.service.ldap;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.ldap.LdapGroupDao;
import gov.va.med.fw.persistent.ldap.LdapPersonDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ldap.core.DirContextOperations;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Service;

@Service
public class LdapPersonServiceImpl implements LdapPersonService
{
	@Autowired
	private LdapPersonDao personDao;

	@Autowired
	private LdapGroupDao groupDao;

	public LdapPersonServiceImpl()
	{

	}

	public LdapPerson findByDistinguishedName(String dn)
	{
		return personDao.findByDistinguishedName(dn);
	}

	public List findAll()
	{
		return personDao.findAll();
	}

	public List find(SearchCriteria criteria){
		return personDao.find(criteria); 
	}
	
	public LdapPerson findBySamAccountName(String sAMAccountName)
	{
		return personDao.findBySamAccountName(sAMAccountName);
	}

	public void setPersonDao(LdapPersonDao personDao)
	{
		this.personDao = personDao;
	}

	public void setGroupDao(LdapGroupDao groupDao)
	{
		this.groupDao = groupDao;
	}

	/**
	 * attempts to authenticate the user with the given password.
	 */
	public boolean authenticate(String userDn, String password)
	{
		return personDao.authenticate(userDn, password);
	}

	/**
	 * creates the Collection of groups that are assigned to the user
	 */
	public Collection<GrantedAuthority> getGrantedAuthorities(DirContextOperations user, String username)
	{

		// A missing person or a null group list yields a new empty list, never null.
		LdapPerson ldapPerson = findBySamAccountName(username);
		if (ldapPerson != null && ldapPerson.getGroups() != null){
		Collection<GrantedAuthority> roles = new ArrayList<GrantedAuthority>();
		for (Object role : ldapPerson.getGroups()){
			// Each group is cast to String and becomes one authority of that exact name, so groups
			// [a, b] give authorities a and b; a non-String entry throws ClassCastException.
			roles.add(new SimpleGrantedAuthority(((String) role)));
			
		}
		return roles;
		
		}else {
			return new ArrayList<GrantedAuthority>();
		}
	};

}
