/*
 * Produces hex-encoded message digests of a string with a salt, wrapped in HashSummary.
 */
package gov.va.med.fw.util;

import gov.va.med.fw.model.HashSummary;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;

/**
 * Salted message digests.
 */
public final class HashUtils {

	private HashUtils() {
	}

	/**
	 * The salt is fed to the digest before the value, both as UTF-8, so the result is the digest
	 * of salt followed by value, encoded as lowercase hex. An unknown algorithm name throws
	 * NoSuchAlgorithmException, and a null value or salt throws NullPointerException.
	 */
	public static HashSummary hash(String value, String salt, String algorithm) throws Exception {
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		digest.update(salt.getBytes(StandardCharsets.UTF_8));
		byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
		return new HashSummary(new String(Hex.encodeHex(hash)));
	}
}
