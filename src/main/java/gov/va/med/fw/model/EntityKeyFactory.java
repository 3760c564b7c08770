package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * Makes the EntityKey of an entity class and its key value.
 */
public final class EntityKeyFactory {

	private EntityKeyFactory() {
	}

	public static <T> EntityKey<T> createEntityKey(final Serializable keyValue, final Class<T> entityClass) {
		// The anonymous key defines no equals or hashCode, so two keys with the same class and
		// value are still unequal.
		return new EntityKey<T>() {
			private static final long serialVersionUID = 2204611470271839515L;

			public Class<T> getEntityClass() {
				return entityClass;
			}

			public Serializable getKeyValue() {
				return keyValue;
			}
		};
	}
}
