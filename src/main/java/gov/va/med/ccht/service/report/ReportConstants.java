package gov.va.med.ccht.service.report;

/**
 * Constants shared by the report controllers.
 */
public interface ReportConstants {
}
