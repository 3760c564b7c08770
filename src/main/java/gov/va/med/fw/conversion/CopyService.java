package gov.va.med.fw.conversion;

import gov.va.med.fw.model.AbstractEntity;

/**
 * Copies the properties of entities.
 */
public interface CopyService {

	/**
	 * Copies the source's properties onto the target.
	 */
	void copy(AbstractEntity source, AbstractEntity target) throws CopyServiceException;

	/**
	 * A new entity with the source's properties.
	 */
	AbstractEntity getCopy(AbstractEntity source) throws CopyServiceException;
}
