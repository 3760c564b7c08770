/*
 * Registers users by handing them to SecurityService, and sends the welcome or denied mail. Both
 * mails are built from an injected template by the shared sendTo helper, which uses
 * AbstractBusinessService for template processing, the web app URL and sending.
 */
package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.service.common.RegistrationService;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.fw.service.ServiceException;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.stereotype.Service;

@Service
public class RegistrationServiceImpl extends AbstractBusinessService implements RegistrationService {

	@Autowired
	private SecurityService securityService;

	/**
	 * Injected by bean name, so the two templates, both of type SimpleMailMessage, are told apart
	 * by name rather than by type.
	 */
	@Resource(name = "welcomeMailMessage")
	private SimpleMailMessage welcomeMailMessage;

	@Resource(name = "deniedMailMessage")
	private SimpleMailMessage deniedMailMessage;

	@Override
	public void addVAUser(User user) throws ServiceException {
		securityService.createUser(user);
	}

	@Override
	public void sendWelcomeMail(User user) throws ServiceException {
		sendTo(user, welcomeMailMessage);
	}

	@Override
	public void sendDeniedMail(User user) throws ServiceException {
		sendTo(user, deniedMailMessage);
	}

	/**
	 * Merges the user and the application's address into the template and mails it to the user.
	 */
	private void sendTo(User user, SimpleMailMessage template) throws ServiceException {
		Map<String, Object> data = new HashMap<String, Object>();
		// The template sees the keys "user" and "webAppUrl"; renaming either breaks templates that
		// refer to them.
		data.put("user", user);
		data.put("webAppUrl", getWebAppUrl());
		SimpleMailMessage message = processMailTemplate(data, template);
		// The recipient is set after processing, on the returned message, so the mail goes to the
		// user's own address whatever address the template holds.
		message.setTo(user.getEmail());
		send(message);
	}
}
