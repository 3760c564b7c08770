package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the report service's request and response types and the bases of the report and filter
 * types; the other types are reached from these.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each method returns a new empty instance. A type that JAXB must know at the root needs a
     * method in this class.
     */
    public HTReportFilterType createHTReportFilterType() {
        return new HTReportFilterType();
    }

    public HTResponseType createHTResponseType() {
        return new HTResponseType();
    }

    public HTBaseReportType createHTBaseReportType() {
        return new HTBaseReportType();
    }

    public ReportFilterType createReportFilterType() {
        return new ReportFilterType();
    }
}
