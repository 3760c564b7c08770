/*
 * Maps the ht.FACILITY rows read-only, with a SimpleVisn in place of Visn; @Immutable makes
 * Hibernate skip updates. Ordering is by station number as text, while equality and hash code use
 * only the id, so a set keeps one entry per facility id.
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

import org.hibernate.annotations.Immutable;

/**
 * A facility's id, station number, name and VISN, read from the same table as Facility. Ordered by
 * station number.
 */
@Entity
@Immutable
@Table(schema = "ht", name = "FACILITY")
public class SimpleFacility implements Serializable, Comparable<SimpleFacility> {

	private static final long serialVersionUID = 5301781590717009474L;

	private Integer id;
	private String stationNumber;
	private String name;
	private SimpleVisn visn;

	@Id
	@Column(name = "FACILITY_ID")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "STATION_NUMBER")
	public String getStationNumber() {
		return stationNumber;
	}

	public void setStationNumber(String stationNumber) {
		this.stationNumber = stationNumber;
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
	public SimpleVisn getVisn() {
		return visn;
	}

	public void setVisn(SimpleVisn visn) {
		this.visn = visn;
	}

	public int compareTo(SimpleFacility other) {
		// Example: "0528" sorts before "528" because '0' comes before '5'. A null station number
		// compares as the text "null".
		return String.valueOf(stationNumber).compareTo(String.valueOf(other.getStationNumber()));
	}

	@Override
	public boolean equals(Object obj) {
		// Equal only when both ids are set and match. With a null id, equals returns false for any
		// argument.
		return obj instanceof SimpleFacility && id != null && id.equals(((SimpleFacility) obj).getId());
	}

	@Override
	public int hashCode() {
		// Returns 0 when the id is null and otherwise the id's hash, which agrees with equals on
		// id.
		return id == null ? 0 : id.hashCode();
	}
}
