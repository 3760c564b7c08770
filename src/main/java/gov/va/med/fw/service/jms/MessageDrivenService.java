/*
 * Declares an empty public class with no fields or methods.
 */
package gov.va.med.fw.service.jms;

public class MessageDrivenService
{
}
