/*
 * Hibernate lookup entity for ht.INACTIVE_REASON, with no fields of its own. Its READ_ONLY
 * second-level cache fits rows that the application only reads.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Why a user was made inactive.
 */
@Entity
@Table(schema = "ht", name = "INACTIVE_REASON")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class InactiveReason extends AbstractLookup {

	private static final long serialVersionUID = 7054169004172L;
}
