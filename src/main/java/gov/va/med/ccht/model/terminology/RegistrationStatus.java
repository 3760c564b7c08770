/*
 * Hibernate lookup entity for ht.REGISTRATION_STATUS. It declares no fields, so all its mapped
 * state is inherited, and its READ_ONLY second-level cache fits rows the application only reads.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The state of a registration: 1 Pending, 2 Approved, 3 Denied.
 */
@Entity
@Table(schema = "ht", name = "REGISTRATION_STATUS")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class RegistrationStatus extends AbstractLookup {

	private static final long serialVersionUID = 192363194013231L;
}
