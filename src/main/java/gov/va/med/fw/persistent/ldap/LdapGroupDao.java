package gov.va.med.fw.persistent.ldap;

import org.springframework.stereotype.Repository;

/**
 * The directory's groups. LdapPersonServiceImpl holds one; a person's groups come with the person
 * from LdapPersonDao, so nothing is read through this one yet.
 */
@Repository
public class LdapGroupDao {
}
