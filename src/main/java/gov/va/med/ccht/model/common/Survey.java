package gov.va.med.ccht.model.common;

import gov.va.med.ccht.model.AbstractHTEntity;

/**
 * A patient satisfaction survey (one per survey version).
 */
public class Survey extends AbstractHTEntity {

	/**
	 * All fields and the mapping come from AbstractHTEntity; this class adds none of its own.
	 */
	private static final long serialVersionUID = 6028442593573420516L;
}
