/*
 * Supplies the five audit columns to the entities that extend it. As a mapped superclass it has no
 * table of its own, so each subclass's table must hold these columns. Nothing here fills or
 * updates them; the code that saves an entity has to set them.
 */
package gov.va.med.ccht.model;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * Who created and last changed a row, when, and how many times it was changed.
 */
@MappedSuperclass
public abstract class CCHTAuditFields extends AbstractEntity {

	private static final long serialVersionUID = 8254417094785117016L;

	private String recordCreatedBy;
	private Date recordCreatedDate;
	private String recordModifiedBy;
	private Date recordModifiedDate;
	/**
	 * A primitive short, so it reads 0 on a new object and cannot go above 32767.
	 */
	private short recordModifiedCount;

	@Column(name = "RECORD_CREATED_BY")
	public String getRecordCreatedBy() {
		return recordCreatedBy;
	}

	public void setRecordCreatedBy(String recordCreatedBy) {
		this.recordCreatedBy = recordCreatedBy;
	}

	@Column(name = "RECORD_CREATED_DATE")
	public Date getRecordCreatedDate() {
		return recordCreatedDate;
	}

	public void setRecordCreatedDate(Date recordCreatedDate) {
		this.recordCreatedDate = recordCreatedDate;
	}

	@Column(name = "RECORD_MODIFIED_BY")
	public String getRecordModifiedBy() {
		return recordModifiedBy;
	}

	public void setRecordModifiedBy(String recordModifiedBy) {
		this.recordModifiedBy = recordModifiedBy;
	}

	@Column(name = "RECORD_MODIFIED_DATE")
	public Date getRecordModifiedDate() {
		return recordModifiedDate;
	}

	public void setRecordModifiedDate(Date recordModifiedDate) {
		this.recordModifiedDate = recordModifiedDate;
	}

	@Column(name = "RECORD_MODIFIED_COUNT")
	public short getRecordModifiedCount() {
		return recordModifiedCount;
	}

	public void setRecordModifiedCount(short recordModifiedCount) {
		this.recordModifiedCount = recordModifiedCount;
	}
}
