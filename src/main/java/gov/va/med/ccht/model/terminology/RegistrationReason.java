/*
 * Hibernate lookup entity for ht.REGISTRATION_REASON, with no fields of its own. Its READ_ONLY
 * second-level cache fits rows that the application only reads.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The job a registrant gives as the reason to register.
 */
@Entity
@Table(schema = "ht", name = "REGISTRATION_REASON")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class RegistrationReason extends AbstractLookup {

	private static final long serialVersionUID = 20844866123137L;
}
