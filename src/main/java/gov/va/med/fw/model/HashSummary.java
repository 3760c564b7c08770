/*
 * Wraps a digest string fixed at construction, so it travels and serializes as a single value with
 * no setter.
 */
package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * The hex digest of a salted hash.
 */
public class HashSummary implements Serializable {

	private static final long serialVersionUID = 4730569874950390721L;

	private final String hashSummary;

	public HashSummary(String hashSummary) {
		this.hashSummary = hashSummary;
	}

	public String getHashSummary() {
		return hashSummary;
	}
}
