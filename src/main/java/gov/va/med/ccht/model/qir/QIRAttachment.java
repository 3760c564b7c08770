/*
 * Maps a writable row of ht.QIR_ATTACHMENT, including the file bytes and the link to its QIR.
 * QIRSimpleAttachment reads the same rows without the bytes for listing.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.ccht.model.CCHTAuditFields;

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
 * A file attached to a QIR, with its contents.
 */
@Entity
@Table(schema = "ht", name = "QIR_ATTACHMENT")
public class QIRAttachment extends CCHTAuditFields {

	private static final long serialVersionUID = 7445233926190716018L;

	private Long id;
	private QIR qir;
	private String documentName;
	private byte[] data;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "QIR_ATTACHMENT_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Lazy, so loading an attachment does not also load the QIR and its eagerly fetched children.
	 * This side writes the QIR_ID column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "QIR_ID")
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

	/**
	 * No lazy fetch is declared, so the whole file is loaded into memory as one array with the
	 * entity.
	 */
	@Column(name = "DATA")
	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
