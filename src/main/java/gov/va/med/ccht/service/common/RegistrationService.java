package gov.va.med.ccht.service.common;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.service.ServiceException;

/**
 * Registrations: storing a new registrant, and the mails that tell registrants the outcome.
 */
public interface RegistrationService {

	/**
	 * Stores a new user with the directory's name, e-mail address and telephone number.
	 */
	void addVAUser(User user) throws ServiceException;

	/**
	 * Mails the welcome template to the user's e-mail address.
	 */
	void sendWelcomeMail(User user) throws ServiceException;

	/**
	 * Mails the denied template to the user's e-mail address.
	 */
	void sendDeniedMail(User user) throws ServiceException;
}
