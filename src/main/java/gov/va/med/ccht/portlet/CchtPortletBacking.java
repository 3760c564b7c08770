/*
 * Declares a portlet backing class that has no fields or methods.
 */
package gov.va.med.ccht.portlet;

public class CchtPortletBacking {
}
