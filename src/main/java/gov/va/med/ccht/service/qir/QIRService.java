package gov.va.med.ccht.service.qir;

import gov.va.med.ccht.model.common.DeviceType;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.model.qir.QIRSearchResult;
import gov.va.med.ccht.model.qir.QIRStatusType;
import gov.va.med.fw.service.ServiceException;

import java.util.Collection;
import java.util.List;

/**
 * Quality issue reports (QIRs): search, reading and saving, attachments, and the vendor response
 * due notifications.
 */
public interface QIRService {

	/**
	 * The matching QIRs as summary rows.
	 */
	List<QIRSearchResult> searchQIR(QIRSearchParameters parameters) throws ServiceException;

	/** The QIR with its remarks, vendor actions and attachments (without contents), or null. */
	QIR getQIR(Long id) throws ServiceException;

	/** Saves a new or changed QIR; on approval it sets the vendor response due date. */
	void updateQIR(QIR qir) throws ServiceException;

	/** Sorted by name. */
	Collection<QIRStatusType> getAllQIRStatusTypes() throws ServiceException;

	/** The attachment with its contents, or null. */
	QIRAttachment getQIRAttachment(Long id) throws ServiceException;

	/**
	 * Saves the attachment through the DAO's update.
	 */
	void saveQIRAttachment(QIRAttachment attachment) throws ServiceException;

	/** The device models a QIR can be about, by name. */
	List<DeviceType> getDeviceTypes() throws ServiceException;

	/**
	 * Mails the users of the vendor of each QIR whose vendor response is due.
	 * 
	 * @return the number of QIRs whose vendor was mailed
	 */
	int generateVendorResponseDueNotifications() throws ServiceException;
}
