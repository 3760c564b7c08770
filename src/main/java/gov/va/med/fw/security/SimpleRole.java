/*
 * Read-only JPA entity that exposes the id, name and description columns. Being Hibernate
 * @Immutable, changes made to a loaded instance are not written back. Equality and hash use the id
 * only.
 */
package gov.va.med.fw.security;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * A role's id and name only, read from the same table as Role.
 */
@Entity
@Immutable
@Table(schema = "ht", name = "ROLE")
public class SimpleRole implements Serializable {

	private static final long serialVersionUID = 2755826047063957542L;

	private Long id;
	private String name;
	private String description;

	/**
	 * No generated value is declared, so rows are only read with their stored ids.
	 */
	@Id
	@Column(name = "ROLE_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "ROLE_NAME")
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
		if (!(obj instanceof SimpleRole)) {
			return false;
		}
		Long other = ((SimpleRole) obj).getId();
		// Two roles with null ids compare equal, so unsaved instances collapse in a set.
		return id == null ? other == null : id.equals(other);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
