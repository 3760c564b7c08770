/*
 * Records a change's user and date, which can be set only through the two-argument constructor;
 * the no-argument constructor leaves both null.
 */
package gov.va.med.fw.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Who changed an entity, and when.
 */
public class ChangeEvent implements Serializable {

	private static final long serialVersionUID = -3420961153326227419L;

	private String changeUser;
	private Date changeDate;

	/**
	 * There are no setters, so an instance built here stays empty.
	 */
	public ChangeEvent() {
	}

	public ChangeEvent(String changeUser, Date changeDate) {
		this.changeUser = changeUser;
		this.changeDate = changeDate;
	}

	public String getChangeUser() {
		return changeUser;
	}

	public Date getChangeDate() {
		return changeDate;
	}
}
