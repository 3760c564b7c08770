/*
 * Supplies the shared id, code, name, description and active columns of lookup tables, and defines
 * identity by code and concrete class rather than by id.
 */
package gov.va.med.fw.model.lookup;

import gov.va.med.fw.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.Hibernate;

/**
 * A stored lookup term. Each subclass maps its own table, keyed by ID, with CODE, NAME,
 * DESCRIPTION and ACTIVE columns.
 */
@MappedSuperclass
public abstract class AbstractLookup extends AbstractEntity implements Lookup {

	private static final long serialVersionUID = -8571245006582316340L;

	private Long id;
	private String code;
	private String name;
	private String description;
	/**
	 * Defaults to true, so a lookup built in code counts as active until it is set otherwise.
	 */
	private boolean active = true;

	@Id
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "CODE")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "DESCRIPTION")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "ACTIVE")
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Two lookups of the same class are equal when their codes are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || !(obj instanceof AbstractLookup)) {
			return false;
		}
		AbstractLookup other = (AbstractLookup) obj;
		// Hibernate.getClass looks through lazy proxies, so a proxy and a loaded row of the same
		// subclass compare equal. Two rows with code "A" but different ids are equal, while a null
		// code makes an object equal only to itself.
		return getCode() != null && getCode().equals(other.getCode())
				&& Hibernate.getClass(this).equals(Hibernate.getClass(other));
	}

	@Override
	public int hashCode() {
		// Uses the code alone, matching equals; a null code hashes to 0.
		return getCode() == null ? 0 : getCode().hashCode();
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		builder.append("code", code).append("name", name);
	}
}
