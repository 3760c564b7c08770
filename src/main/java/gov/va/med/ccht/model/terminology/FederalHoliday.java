/*
 * Hibernate lookup entity for rows of ht.FEDERAL_HOLIDAY. Apart from the inherited lookup state it
 * adds only the observed date, mapped through the getter to ACTIVE_DATE.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A federal holiday on the date it is observed.
 */
@Entity
@Table(schema = "ht", name = "FEDERAL_HOLIDAY")
public class FederalHoliday extends AbstractLookup {

	private static final long serialVersionUID = -4920733596180218413L;

	private Date activeDate;

	@Column(name = "ACTIVE_DATE")
	public Date getActiveDate() {
		return activeDate;
	}

	public void setActiveDate(Date activeDate) {
		this.activeDate = activeDate;
	}
}
