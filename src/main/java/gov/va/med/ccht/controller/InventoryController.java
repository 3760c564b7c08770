package gov.va.med.ccht.controller;

import gov.va.med.ccht.service.report.ReportConstants;

import org.springframework.stereotype.Controller;

/**
 * Controller for the Inventory Report.
 */
@Controller
public class InventoryController implements ReportConstants {
	
}
