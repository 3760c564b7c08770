/*
 * Sets up the web tier. It scans the controller and UI packages for components and imports more
 * bean definitions from servlet-config.xml.
 */
package gov.va.med.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ComponentScan(basePackages = {"gov.va.med.ccht.controller","gov.va.med.ccht.ui"})
@ImportResource("WEB-INF/config/servlet-config.xml")
public class ServletConfig {
	
}
