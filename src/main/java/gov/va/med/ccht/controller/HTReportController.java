/*
 * Empty Spring controller bean with no request mappings or members.
 */
package gov.va.med.ccht.controller;

import org.springframework.stereotype.Controller;

@Controller
public class HTReportController
{
}
