/*
 * Label and value pair for select lists that is compared by value alone. For example, ("Yes", "Y")
 * equals ("Oui", "Y"), and both hash alike.
 */
package gov.va.med.fw.ui.model;

import java.io.Serializable;

/**
 * A label and value pair for a form's select lists. Two terms are equal when their values are.
 */
public class TermType implements Serializable {

	private static final long serialVersionUID = -5513271207436498327L;

	private String label;
	private String value;

	public TermType() {
	}

	public TermType(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TermType)) {
			return false;
		}
		String other = ((TermType) obj).getValue();
		// Null values are equal to each other.
		return value == null ? other == null : value.equals(other);
	}

	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}

	@Override
	public String toString() {
		// Returns the value rather than the label, so printing a term shows its code.
		return value;
	}
}
