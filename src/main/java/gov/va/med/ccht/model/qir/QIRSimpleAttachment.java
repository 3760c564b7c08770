/*
 * Maps rows of ht.QIR_ATTACHMENT read-only and leaves out the DATA column, so a QIR can list its
 * attachments' names and creation dates without loading file contents. @Immutable keeps Hibernate
 * from writing changes to these rows.
 */
package gov.va.med.ccht.model.qir;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * An attachment of a QIR without its contents, read from the same table as QIRAttachment.
 */
@Entity
@Immutable
@Table(schema = "ht", name = "QIR_ATTACHMENT")
public class QIRSimpleAttachment implements Serializable {

	private static final long serialVersionUID = -2201870957125590823L;

	private Long id;
	private QIR qir;
	private String documentName;
	private Date recordCreatedDate;

	/**
	 * No generator is declared, since ids come from rows already stored through QIRAttachment.
	 */
	@Id
	@Column(name = "QIR_ATTACHMENT_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * insertable and updatable are false, so QIR_ID is only read here; this is the inverse side of
	 * the QIR's attachments set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "QIR_ID", insertable = false, updatable = false)
	public QIR getQir() {
		return qir;
	}

	public void setQir(QIR qir) {
		this.qir = qir;
	}

	@Column(name = "DOCUMENT_NAME")
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	@Column(name = "RECORD_CREATED_DATE")
	public Date getRecordCreatedDate() {
		return recordCreatedDate;
	}

	public void setRecordCreatedDate(Date recordCreatedDate) {
		this.recordCreatedDate = recordCreatedDate;
	}
}
