/*
 * An embedded value naming a standard report and an export file format by foreign keys. It has no
 * table of its own, and its two columns belong to each owning entity's table.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.fw.report.ReportExportedType;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Which report, in which file format.
 */
@Embeddable
public class ReportSetup implements Serializable {

	private static final long serialVersionUID = -1052410587834452318L;

	private StandardReport standardReport;
	private ReportExportedType fileType;

	/**
	 * Only the foreign key is mapped, with no cascade, so the standard report must already exist.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "STD_REPORT_ID")
	public StandardReport getStandardReport() {
		return standardReport;
	}

	public void setStandardReport(StandardReport standardReport) {
		this.standardReport = standardReport;
	}

	/**
	 * Loaded eagerly with the owner and not cascaded, so the referenced file type row must already
	 * exist.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "REPORT_EXPORTED_TYPE_ID")
	public ReportExportedType getFileType() {
		return fileType;
	}

	public void setFileType(ReportExportedType fileType) {
		this.fileType = fileType;
	}
}
