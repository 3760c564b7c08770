package gov.va.med.ccht.model.qir;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The workflow state of a QIR; its names are those of QIRStatusTypeEnum.
 */
@Entity
@Table(schema = "ht", name = "QIR_STATUS_TYPE")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class QIRStatusType extends AbstractLookup {

	/**
	 * Names must match a QIRStatusTypeEnum constant, ignoring case, or toEnum gives Null.
	 */
	private static final long serialVersionUID = 48331636732499L;
}
