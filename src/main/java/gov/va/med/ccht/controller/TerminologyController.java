package gov.va.med.ccht.controller;

import org.springframework.stereotype.Component;

/**
 * The terminology part of the controllers' common base. CchtController holds one; no page asks it
 * for anything yet.
 */
@Component
public class TerminologyController {
}
