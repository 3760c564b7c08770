/*
 * Lookup entity that inherits all its behavior; Hibernate caches it read-only, so updating its
 * instances through Hibernate raises an error.
 */
package gov.va.med.ccht.model.common;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Cache( usage = CacheConcurrencyStrategy.READ_ONLY )
public class DeviceRepairType extends AbstractLookup {

	private static final long serialVersionUID = -6218098575512331284L;

}
