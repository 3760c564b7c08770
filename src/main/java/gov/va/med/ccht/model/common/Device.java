package gov.va.med.ccht.model.common;

import gov.va.med.ccht.model.AbstractHTEntity;

/**
 * A home telehealth device given to a patient.
 */
public class Device extends AbstractHTEntity {

	/**
	 * Kept fixed so serialized devices stay readable after the class changes.
	 */
	private static final long serialVersionUID = -2860215947013742315L;
}
