/*
 * Maps the id, code and name columns of the ht.VISN table as a read-only Hibernate entity.
 * @Immutable stops Hibernate from writing changes back, and identity rests on the database id
 * alone.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * A VISN's id, code and name only, read from the same table as Visn.
 */
@Entity
@Immutable
@Table(schema = "ht", name = "VISN")
public class SimpleVisn implements Serializable {

	private static final long serialVersionUID = -3309036128398180717L;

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

	@Override
	public boolean equals(Object obj) {
		// Equal only to another SimpleVisn with the same non-null id, so an instance whose id is
		// null is equal to no object.
		return obj instanceof SimpleVisn && id != null && id.equals(((SimpleVisn) obj).getId());
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which keeps hashCode in step with equals.
		return id == null ? 0 : id.hashCode();
	}
}
