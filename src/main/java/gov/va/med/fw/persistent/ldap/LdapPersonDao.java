/*
 * Reads people from the directory through the injected LdapTemplate and turns each user entry into
 * an LdapPerson with PersonMapper, which hands the entry's attributes to toPerson and value. Each
 * search is limited to entries whose objectClass is user. The mapper sees attributes only, so the
 * methods that return a single person set its distinguished name themselves. authenticate works
 * apart from the mapper, by binding as the user.
 */
package gov.va.med.fw.persistent.ldap;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.query.ContainerCriteria;
import org.springframework.ldap.query.LdapQuery;
import org.springframework.stereotype.Repository;

import static org.springframework.ldap.query.LdapQueryBuilder.query;

/**
 * People in the Active Directory, read through Spring LDAP: user objects found by their
 * sAMAccountName, names, mail, telephone number and group memberships.
 */
@Repository
public class LdapPersonDao {

	@Autowired
	private LdapTemplate ldapTemplate;

	/**
	 * The lookup reads the entry at this name directly, and the given name is copied onto the
	 * person because the mapped attributes carry none.
	 */
	public LdapPerson findByDistinguishedName(String dn) {
		LdapPerson person = ldapTemplate.lookup(dn, new PersonMapper());
		person.setDistinguishedName(dn);
		return person;
	}

	public List findAll() {
		return ldapTemplate.search(query().where("objectClass").is("user"), new PersonMapper());
	}

	/**
	 * People matching every field of the criteria that is set: account name, last name, first
	 * name.
	 */
	public List find(SearchCriteria criteria) {
		ContainerCriteria where = query().where("objectClass").is("user");
		// With no criterion set, only the objectClass filter is left, and every user comes back,
		// as with findAll.
		if (StringUtils.isNotEmpty(criteria.getSAMAccountName())) {
			where = where.and("sAMAccountName").is(criteria.getSAMAccountName());
		}
		if (StringUtils.isNotEmpty(criteria.getLastName())) {
			where = where.and("sn").is(criteria.getLastName());
		}
		// The first name matches as a prefix, so Jo finds John and Joan, while the account and
		// last name must match whole.
		if (StringUtils.isNotEmpty(criteria.getFirstName())) {
			where = where.and("givenName").like(criteria.getFirstName() + "*");
		}
		return ldapTemplate.search(where, new PersonMapper());
	}

	/**
	 * The person with this account name, or null.
	 */
	public LdapPerson findBySamAccountName(String sAMAccountName) {
		LdapQuery byName = query().where("objectClass").is("user").and("sAMAccountName").is(sAMAccountName);
		List<LdapPerson> people = ldapTemplate.search(byName, new PersonMapper());
		if (people.isEmpty()) {
			return null;
		}
		// Only the first match is used.
		LdapPerson person = people.get(0);
		// A second search with the same query returns the entry's context, which is where the
		// distinguished name is read from.
		person.setDistinguishedName(ldapTemplate.searchForContext(byName).getDn().toString());
		return person;
	}

	/**
	 * Whether the directory accepts this password for this distinguished name.
	 */
	public boolean authenticate(String userDn, String password) {
		try {
			// Opening a context bound with these credentials is the check, and closing it at once
			// releases it. A rejected bind throws Spring's NamingException and a failed close
			// throws the JNDI one, and both give false.
			ldapTemplate.getContextSource().getContext(userDn, password).close();
			return true;
		} catch (org.springframework.ldap.NamingException e) {
			return false;
		} catch (NamingException e) {
			return false;
		}
	}

	private static LdapPerson toPerson(Attributes attributes) throws NamingException {
		LdapPerson person = new LdapPerson();
		person.setSamAccountName(value(attributes, "sAMAccountName"));
		person.setFirstName(value(attributes, "givenName"));
		person.setMiddleName(value(attributes, "middleName"));
		person.setLastName(value(attributes, "sn"));
		person.setEmail(value(attributes, "mail"));
		person.setTelephoneNumber(value(attributes, "telephoneNumber"));
		List<String> groups = new ArrayList<String>();
		// memberOf holds one value per group, and each becomes a string. A person with no groups
		// gets an empty list rather than null.
		Attribute memberOf = attributes.get("memberOf");
		if (memberOf != null) {
			for (int i = 0; i < memberOf.size(); i++) {
				groups.add(String.valueOf(memberOf.get(i)));
			}
		}
		person.setGroups(groups);
		return person;
	}

	private static String value(Attributes attributes, String name) throws NamingException {
		Attribute attribute = attributes.get(name);
		// Only the first value of a multi-valued attribute is read, and an absent attribute gives
		// null.
		return attribute == null ? null : String.valueOf(attribute.get());
	}

	private static class PersonMapper implements AttributesMapper<LdapPerson> {
		public LdapPerson mapFromAttributes(Attributes attributes) throws NamingException {
			return toPerson(attributes);
		}
	}
}
