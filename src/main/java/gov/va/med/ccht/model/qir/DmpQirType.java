/*
 * Maps the ht.DMP_QIR_TYPE lookup table as an entity whose fields come from AbstractLookup. Its
 * rows sit in Hibernate's second-level cache as read-only data that the application does not
 * change.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The kind of DMP issue a QIR concerns.
 */
@Entity
@Table(schema = "ht", name = "DMP_QIR_TYPE")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class DmpQirType extends AbstractLookup {

	private static final long serialVersionUID = 20693252802885L;
}
