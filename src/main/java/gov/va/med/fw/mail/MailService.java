package gov.va.med.fw.mail;

import org.springframework.mail.MailException;
import org.springframework.mail.SimpleMailMessage;

/**
 * Sends plain-text mail.
 */
public interface MailService {

	/**
	 * Sends the text as the body of a copy of the template (sender, recipients, subject).
	 */
	void send(String text, SimpleMailMessage template) throws MailException;
}
