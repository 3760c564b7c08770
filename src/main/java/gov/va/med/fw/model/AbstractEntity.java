package gov.va.med.fw.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Base of every domain object: serializable, with a readable toString built by the subclasses.
 */
public abstract class AbstractEntity implements Serializable {

	private static final long serialVersionUID = -2317419618549262424L;

	/**
	 * Subclasses append their own fields to the builder.
	 */
	protected void buildToString(ToStringBuilder builder) {
	}

	/**
	 * Whether the given entity stands for the same thing as this one. By default that is equality.
	 */
	public <T extends AbstractEntity> boolean matchesDomainConcept(T target) {
		// Subclasses override this when two distinct objects can stand for the same thing.
		return this.equals(target);
	}

	@Override
	public String toString() {
		// Short prefix style gives the simple class name, then whatever fields buildToString
		// appends.
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		buildToString(builder);
		return builder.toString();
	}
}
