/*
 * Hibernate lookup entity for ht.REGISTRATION_DENIED_REASON, with no fields of its own. Its
 * READ_ONLY second-level cache fits rows that the application only reads.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Why a registration was denied.
 */
@Entity
@Table(schema = "ht", name = "REGISTRATION_DENIED_REASON")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class RegistrationDeniedReason extends AbstractLookup {

	private static final long serialVersionUID = 28406245397169L;
}
