/*
 * Hibernate lookup entity for ht.STD_REPORT, with no fields of its own and, unlike its neighbours,
 * no second-level cache.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A report the application produces.
 */
@Entity
@Table(schema = "ht", name = "STD_REPORT")
public class StandardReport extends AbstractLookup {

	private static final long serialVersionUID = -4587335329357390734L;
}
