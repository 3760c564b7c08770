/*
 * Sends plain text by copying the template, setting the copy's body and passing it to the sender
 * bean qualified configurableMailService.
 */
package gov.va.med.fw.mail.impl;

import gov.va.med.fw.mail.MailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mail.MailSender;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.stereotype.Service;

@Service
public class MailServiceImpl implements MailService {

	@Autowired
	@Qualifier("configurableMailService")
	private MailSender mailSender;

	@Override
	public void send(String text, SimpleMailMessage template) {
		// Copying leaves the caller's template untouched, so one template can serve many sends.
		SimpleMailMessage message = new SimpleMailMessage(template);
		message.setText(text);
		mailSender.send(message);
	}
}
