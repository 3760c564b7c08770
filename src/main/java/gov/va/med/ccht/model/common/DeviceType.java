/*
 * Maps a row of ht.DEVICE_TYPE to an id and a device name.
 */
package gov.va.med.ccht.model.common;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A model of home telehealth device.
 */
@Entity
@Table(schema = "ht", name = "DEVICE_TYPE")
public class DeviceType implements Serializable {

	private static final long serialVersionUID = -6707651937811917474L;

	private Long id;
	private String name;

	/**
	 * The id has no generator, so it must be set before a new row is saved.
	 */
	@Id
	@Column(name = "DEVICE_TYPE_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "DEVICE_NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
