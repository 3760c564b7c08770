/*
 * Maps a row of ht.VENDOR (id, vendor number as code, name and active flag) as a Hibernate entity
 * read through its getters. Equality and hashing rest on the database id.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A home telehealth device vendor, known by its vendor number (its code).
 */
@Entity
@Table(schema = "ht", name = "VENDOR")
public class Vendor implements Serializable {

	private static final long serialVersionUID = 2287463839418950431L;

	private Integer id;
	private String code;
	private String name;
	/**
	 * New instances start active until setActive(false) is called or the ACTIVE column is loaded.
	 */
	private boolean active = true;

	@Id
	@Column(name = "VENDOR_ID")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "VENDOR_NUMBER")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "VENDOR_NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "ACTIVE")
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal only to another Vendor with the same non-null id, so a Vendor whose id is null is
		// equal to no object.
		return obj instanceof Vendor && id != null && id.equals(((Vendor) obj).getId());
	}

	@Override
	public int hashCode() {
		// A null id gives 0, which keeps hashCode consistent with equals.
		return id == null ? 0 : id.hashCode();
	}
}
