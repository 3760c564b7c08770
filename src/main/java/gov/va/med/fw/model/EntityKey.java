package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * The class and key value that identify one stored entity.
 */
public interface EntityKey<T> extends Serializable {

	Class<T> getEntityClass();

	/**
	 * Serializable, so that the whole key can be serialized with it.
	 */
	Serializable getKeyValue();
}
