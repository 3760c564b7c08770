package gov.va.med.fw.report;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A file format a report is produced in (PDF, Excel...).
 */
@Entity
@Table(schema = "ht", name = "REPORT_EXPORTED_TYPE")
public class ReportExportedType extends AbstractLookup {

	/**
	 * Fixed so serialized lookup values stay compatible as this class changes.
	 */
	private static final long serialVersionUID = 3560131851387208745L;
}
