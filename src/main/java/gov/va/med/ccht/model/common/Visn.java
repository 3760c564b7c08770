/*
 * Maps the full ht.VISN row as a writable Hibernate entity, while SimpleVisn reads the same
 * columns read-only. It does not override equals or hashCode, so two instances are equal only when
 * they are the same object.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A Veterans Integrated Service Network: a region of facilities, known by its code.
 */
@Entity
@Table(schema = "ht", name = "VISN")
public class Visn implements Serializable {

	private static final long serialVersionUID = 1911858003396411658L;

	private Integer id;
	private String code;
	private String name;

	@Id
	@Column(name = "VISN_ID")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "VISN_CODE")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "VISN_NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
