package gov.va.med.fw.model.lookup;

/**
 * A coded term: a code, its name and a description.
 */
public interface Lookup {

	/**
	 * The value that AbstractLookup compares and hashes on.
	 */
	String getCode();

	String getName();

	String getDescription();
}
