package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The group a user belongs to; new registrants join group 1.
 */
@Entity
@Table(schema = "ht", name = "USER_GROUP")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class UserGroup extends AbstractLookup {

	/**
	 * Read-only cached like the other lookups, so Hibernate refuses updates to a group.
	 */
	private static final long serialVersionUID = 23558210008460L;
}
