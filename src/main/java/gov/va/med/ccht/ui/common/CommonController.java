package gov.va.med.ccht.ui.common;

import org.springframework.stereotype.Controller;

/**
 * Base controller for ccht application.
 */
@Controller
public class CommonController {

}
