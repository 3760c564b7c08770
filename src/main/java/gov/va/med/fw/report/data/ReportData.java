package gov.va.med.fw.report.data;

/**
 * The data of a report run, in the form its report engine reads.
 */
public interface ReportData {
}
