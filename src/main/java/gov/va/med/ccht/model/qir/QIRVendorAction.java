/*
 * Maps a row of ht.QIR_VENDOR_ACTION holding one vendor action's text, date and author name, with
 * its link to the owning QIR. Instances sort by date through compareTo, the same way remarks do.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.ccht.model.CCHTAuditFields;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * What the vendor did or answered about a QIR, by its author's name and date. Ordered by date.
 */
@Entity
@Table(schema = "ht", name = "QIR_VENDOR_ACTION")
public class QIRVendorAction extends CCHTAuditFields implements Comparable<QIRVendorAction> {

	private static final long serialVersionUID = 308369385986L;

	private Long id;
	private QIR qir;
	private String action;
	private Date date;
	private String submittedByName;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "QIR_VENDOR_ACTION_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * This side writes QIR_ID, since the QIR's vendorActions set is mapped by this property. Set
	 * it to the owning QIR before saving. It is lazy, so loading an action alone does not pull in
	 * the QIR.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "QIR_ID")
	public QIR getQir() {
		return qir;
	}

	public void setQir(QIR qir) {
		this.qir = qir;
	}

	@Column(name = "ACTION")
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Column(name = "ACTION_DATE")
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Column(name = "SUBMITTED_BY_NAME")
	public String getSubmittedByName() {
		return submittedByName;
	}

	public void setSubmittedByName(String submittedByName) {
		this.submittedByName = submittedByName;
	}

	/**
	 * Oldest first, with a null date sorting before any set date. For example, a null date against
	 * a set date gives -1, a set date against a null gives 1, and two nulls give 0.
	 */
	public int compareTo(QIRVendorAction other) {
		if (date == null || other.getDate() == null) {
			return date == null ? (other.getDate() == null ? 0 : -1) : 1;
		}
		// When both dates are set, the result is Date's own order, and equal instants give 0.
		return date.compareTo(other.getDate());
	}
}
