/*
 * Declares an empty class marked deprecated, with no fields or methods.
 */
package gov.va.med.ccht.controller;

@Deprecated
public class VendorSubmissionReportController {
}
