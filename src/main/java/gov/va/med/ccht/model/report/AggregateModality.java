package gov.va.med.ccht.model.report;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A modality that the census activity reports count patients by, made up of modality types.
 */
@Entity
@Table(schema = "ht", name = "AGGREGATE_MODALITY")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class AggregateModality extends AbstractLookup {

	/**
	 * Cached read-only, so Hibernate rejects updates to these rows. It maps no fields beyond
	 * AbstractLookup.
	 */
	private static final long serialVersionUID = 3309125815093315872L;
}
