package gov.va.med.ccht.model;

import gov.va.med.fw.model.AbstractEntity;

/**
 * Base of the home telehealth survey domain objects.
 */
public abstract class AbstractHTEntity extends AbstractEntity {

	/**
	 * Kept fixed so serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 4463128370262907391L;
}
