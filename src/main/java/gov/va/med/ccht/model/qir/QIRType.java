/*
 * Maps the ht.QIR_TYPE lookup table as an entity whose fields come from AbstractLookup. Its rows
 * are kept in Hibernate's second-level cache as read-only data.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The kind of complaint a QIR makes.
 */
@Entity
@Table(schema = "ht", name = "QIR_TYPE")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class QIRType extends AbstractLookup {

	private static final long serialVersionUID = 192532751130832L;
}
