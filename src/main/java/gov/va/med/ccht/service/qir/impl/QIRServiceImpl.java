/*
 * Handles QIRs for the QIR screens and the due-notification run. Most reads and saves go straight
 * to QIRDAO, while device types and vendor users are queried through the current Hibernate
 * session; the class-level @Transactional makes each public call one transaction. Saving sets a
 * vendor response due date, counted in weekdays from today, the first time an approved QIR is
 * saved without one. The notification run mails each due QIR's vendor users a link back to that
 * QIR.
 */
package gov.va.med.ccht.service.qir.impl;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.common.DeviceType;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.model.qir.QIRSearchResult;
import gov.va.med.ccht.model.qir.QIRStatusType;
import gov.va.med.ccht.model.qir.QIRStatusTypeEnum;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.DateUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class QIRServiceImpl extends AbstractBusinessService implements QIRService {

	@Autowired
	private QIRDAO qirDAO;

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * The number of weekdays the vendor has to respond, read from the
	 * qir.vendorResponseBusinessDays property; 0 makes the due date today.
	 */
	@Value("${qir.vendorResponseBusinessDays}")
	private int vendorResponseBusinessDays;

	@Value("${mail.from}")
	private String mailFrom;

	@Override
	public List<QIRSearchResult> searchQIR(QIRSearchParameters parameters) throws ServiceException {
		return qirDAO.searchQIR(parameters);
	}

	@Override
	public QIR getQIR(Long id) throws ServiceException {
		return qirDAO.findById(id);
	}

	@Override
	public void updateQIR(QIR qir) throws ServiceException {
		// Only an approved QIR with no due date yet gets one, so saving it again later keeps the
		// first date.
		if (QIRStatusTypeEnum.toEnum(qir.getQirStatusType()) == QIRStatusTypeEnum.Approved
				&& qir.getVendorResponseDueDate() == null) {
			// The start is truncated to the day, so the due date carries no time of day.
			Date due = DateUtils.truncate(new Date(), Calendar.DATE);
			// The counter rises only on weekdays. Starting on a Friday with 3 days, Saturday and
			// Sunday are skipped and Monday, Tuesday and Wednesday count, so the due date is
			// Wednesday. Only weekends are skipped, not holidays.
			for (int days = 0; days < vendorResponseBusinessDays;) {
				due = DateUtils.addDays(due, 1);
				int day = DateUtils.toCalendar(due).get(Calendar.DAY_OF_WEEK);
				if (day != Calendar.SATURDAY && day != Calendar.SUNDAY) {
					days++;
				}
			}
			qir.setVendorResponseDueDate(due);
		}
		// The QIR is saved in every case, whether or not a due date was set.
		qirDAO.saveQIR(qir);
	}

	@Override
	public Collection<QIRStatusType> getAllQIRStatusTypes() throws ServiceException {
		return qirDAO.findAllQIRStatusTypes();
	}

	@Override
	public QIRAttachment getQIRAttachment(Long id) throws ServiceException {
		return qirDAO.findAttachmentById(id);
	}

	@Override
	public void saveQIRAttachment(QIRAttachment attachment) throws ServiceException {
		qirDAO.updateAttachment(attachment);
	}

	@Override
	public List<DeviceType> getDeviceTypes() throws ServiceException {
		return sessionFactory.getCurrentSession()
				.createQuery("from " + DeviceType.class.getName() + " d order by d.name", DeviceType.class)
				.getResultList();
	}

	@Override
	public int generateVendorResponseDueNotifications() throws ServiceException {
		int notified = 0;
		// The DAO hands over the ids as strings; each is parsed with Long.valueOf and reloaded as
		// a full QIR.
		for (String id : qirDAO.getVendorResponseDueQIRIds()) {
			QIR qir = qirDAO.findById(Long.valueOf(id));
			// A QIR without a vendor, or whose vendor's users give no addresses, is skipped and
			// not counted.
			if (qir.getVendor() == null) {
				continue;
			}
			List<User> users = sessionFactory.getCurrentSession()
					.createQuery("from " + User.class.getName() + " u where u.vendor = :vendor", User.class)
					.setParameter("vendor", qir.getVendor()).getResultList();
			List<String> to = getEmailList(users);
			if (to.isEmpty()) {
				continue;
			}
			// The link opens the QIR in edit mode on the manage page and names the search page to
			// return to. getWebAppUrl must end with a slash for the two parts to join.
			String link = getWebAppUrl() + "manageQirs.html?selectedQIR=" + id
					+ "&fromPage=searchAllQirs.html&editMode=Edit";
			SimpleMailMessage message = new SimpleMailMessage();
			message.setFrom(mailFrom);
			// Every vendor user's address goes on one message, so each recipient sees the others.
			message.setTo(to.toArray(new String[to.size()]));
			message.setSubject("QIR TN " + id + ": vendor response due");
			message.setText("The response of " + qir.getVendor().getName() + " to QIR TN " + id + " ("
					+ qir.getSummary() + ") is due on "
					+ DateUtils.format(qir.getVendorResponseDueDate(), "MM/dd/yyyy")
					+ ".<br/><a href=\"" + link + "\">" + link + "</a>");
			send(message);
			// The QIR is counted only after send returns, so the result is the number of QIRs
			// whose mail was handed off.
			notified++;
		}
		return notified;
	}
}
