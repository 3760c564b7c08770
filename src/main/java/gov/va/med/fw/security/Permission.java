/*
 * JPA entity on ht.PERMISSION, mapped through its getters. Equality and hash use the name only, so
 * the id and description are ignored and two rows with the same name count as one in a set.
 */
package gov.va.med.fw.security;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A named right that roles grant. Two permissions are equal when their names are.
 */
@Entity
@Table(schema = "ht", name = "PERMISSION")
public class Permission implements Serializable {

	private static final long serialVersionUID = 6034178327442094587L;

	private Long id;
	private String name;
	private String description;

	/**
	 * With no generated value, the id must be set by the application before the entity is
	 * persisted.
	 */
	@Id
	@Column(name = "PERMISSION_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "PERMISSION_NAME")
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

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Permission)) {
			return false;
		}
		String other = ((Permission) obj).getName();
		// Two null names are equal, so unnamed permissions all compare equal.
		return name == null ? other == null : name.equals(other);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public String toString() {
		// Returns the bare name, which may be null.
		return name;
	}
}
