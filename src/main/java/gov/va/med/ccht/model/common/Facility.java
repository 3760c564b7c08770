/*
 * Maps a row of ht.FACILITY with its station number as code, its name and an eager link to its
 * Visn. Ordering compares station numbers as text. equals is not overridden, so two instances are
 * equal only when they are the same object.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A VA medical facility, known by its station number (its code), in one VISN. Ordered by station
 * number.
 */
@Entity
@Table(schema = "ht", name = "FACILITY")
public class Facility implements Serializable, Comparable<Facility> {

	private static final long serialVersionUID = -8010744316371311021L;

	private Integer id;
	private String code;
	private String name;
	private Visn visn;

	@Id
	@Column(name = "FACILITY_ID")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "STATION_NUMBER")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "FACILITY_NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "VISN_ID")
	public Visn getVisn() {
		return visn;
	}

	public void setVisn(Visn visn) {
		this.visn = visn;
	}

	public int compareTo(Facility other) {
		// The order is by text, not by number, so "100" sorts before "99". String.valueOf turns a
		// null code into "null", so a missing code sorts as that word instead of throwing.
		return String.valueOf(code).compareTo(String.valueOf(other.getCode()));
	}
}
