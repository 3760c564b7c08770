/*
 * Persists QIR entities, their attachments and their status types, and runs the QIR queries, all
 * through the session of the current Spring transaction. searchQIR adds one HQL condition for each
 * filled-in search field, collects the values in a map and binds them after the query is built.
 * findByIds removes duplicate ids, sorts them and queries them in chunks of MAX_IDS_PER_QUERY. The
 * vendor-due queries compare due dates with midnight at the start of tomorrow.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.model.qir.QIRSearchResult;
import gov.va.med.ccht.model.qir.QIRStatusType;
import gov.va.med.ccht.model.qir.QIRStatusTypeEnum;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.fw.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class QIRDAOImpl implements QIRDAO {

	/** SQL Server takes at most 2100 parameters in one statement. */
	private static final int MAX_IDS_PER_QUERY = 2000;

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public QIR saveQIR(QIR qir) {
		getSession().saveOrUpdate(qir);
		// The argument itself is returned, because saveOrUpdate makes that instance persistent
		// rather than a copy of it.
		return qir;
	}

	/**
	 * The Approved QIRs (the vendor has not replied) whose response due date is today or earlier.
	 */
	@Override
	public List<String> getVendorResponseDueQIRIds() {
		// Truncating to the date and adding one day gives midnight at the start of tomorrow, so "<
		// tomorrow" covers every time today. Example: at 15:30 on day D the bound is D+1 00:00, so
		// a due date of D 23:59 matches and one of D+1 00:00 does not.
		Date tomorrow = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), 1);
		List<Long> ids = getSession()
				.createQuery("select q.id from " + QIR.class.getName() + " q where q.qirStatusType.name = :status"
						+ " and q.vendorResponseDueDate < :tomorrow order by q.id", Long.class)
				.setParameter("status", QIRStatusTypeEnum.Approved.name()).setParameter("tomorrow", tomorrow)
				.getResultList();
		List<String> result = new ArrayList<String>();
		// Each id becomes its decimal string, and the list keeps the ascending id order of the
		// query.
		ids.forEach(id -> result.add(String.valueOf(id)));
		return result;
	}

	@Override
	public Date getVendorResponseDueDate(long qirId) {
		// uniqueResult yields null when no QIR has this id.
		return getSession()
				.createQuery("select q.vendorResponseDueDate from " + QIR.class.getName() + " q where q.id = :id",
						Date.class)
				.setParameter("id", qirId).uniqueResult();
	}

	@Override
	public List<QIR> findByIds(Collection<Long> qirIds) {
		// The TreeSet drops duplicate ids and sorts the rest, so the chunks are ascending and the
		// combined list is in id order. An empty collection runs no query and returns an empty
		// list.
		List<Long> ids = new ArrayList<Long>(new TreeSet<Long>(qirIds));
		List<QIR> qirs = new ArrayList<QIR>();
		// Example: 4500 ids give three queries, covering indexes 0–1999, 2000–3999 and 4000–4499.
		// The last subList stops at size.
		for (int i = 0; i < ids.size(); i += MAX_IDS_PER_QUERY) {
			qirs.addAll(getSession()
					.createQuery("from " + QIR.class.getName() + " q where q.id in (:ids) order by q.id", QIR.class)
					.setParameterList("ids", ids.subList(i, Math.min(i + MAX_IDS_PER_QUERY, ids.size())))
					.getResultList());
		}
		return qirs;
	}

	@Override
	public QIR findById(Long qirId) {
		return getSession().get(QIR.class, qirId);
	}

	@Override
	public List<QIRStatusType> findAllQIRStatusTypes() {
		return getSession()
				.createQuery("from " + QIRStatusType.class.getName() + " s order by s.name", QIRStatusType.class)
				.getResultList();
	}

	@Override
	public QIRStatusType findQIRStatusTypeByName(String name) {
		// uniqueResult returns null when no status type has the name, and throws when more than
		// one does.
		return getSession()
				.createQuery("from " + QIRStatusType.class.getName() + " s where s.name = :name", QIRStatusType.class)
				.setParameter("name", name).uniqueResult();
	}

	@Override
	public QIRStatusType findQIRStatusType(String name) {
		// Delegates, so both lookups by name return the same result.
		return findQIRStatusTypeByName(name);
	}

	/**
	 * Newest first. A blank TN or "-1" does not filter; a TN that is not a number matches nothing.
	 */
	@Override
	public List<QIRSearchResult> searchQIR(QIRSearchParameters qs) {
		// The constructor expression builds one QIRSearchResult per row. The left joins keep QIRs
		// that lack a status, facility or vendor, with null in those columns. "where 1 = 1" lets
		// every optional condition start with "and".
		StringBuilder hql = new StringBuilder("select new ").append(QIRSearchResult.class.getName())
				.append("(q.id, s.name, q.summary, f.name, v.name, q.submittedByName, q.submittedDate) from ")
				.append(QIR.class.getName()).append(" q left join q.qirStatusType s left join q.facility f")
				.append(" left join q.vendor v left join q.qirType t where 1 = 1");
		Map<String, Object> params = new HashMap<String, Object>();
		if (StringUtils.isNotBlank(qs.getId()) && !"-1".equals(qs.getId())) {
			hql.append(" and q.id = :id");
			// The id is trimmed before parsing, so " 42 " matches id 42. An unparsable value binds
			// -1.
			params.put("id", NumberUtils.toLong(qs.getId().trim(), -1));
		}
		if (qs.getFacility() != null) {
			hql.append(" and f.stationNumber = :facility");
			// Each filter binds the selected option's value. Facilities are matched by station
			// number, and vendors and QIR types by code.
			params.put("facility", qs.getFacility().getValue());
		}
		if (qs.getVendor() != null) {
			hql.append(" and v.code = :vendor");
			params.put("vendor", qs.getVendor().getValue());
		}
		if (qs.getQirType() != null) {
			hql.append(" and t.code = :qirType");
			params.put("qirType", qs.getQirType().getValue());
		}
		// An empty status list adds no condition, so the query never binds an empty IN list.
		if (qs.getQirStatuses() != null && !qs.getQirStatuses().isEmpty()) {
			hql.append(" and s.code in (:statuses)");
			params.put("statuses", qs.getQirStatuses());
		}
		if (qs.getSubmittedFromDate() != null) {
			hql.append(" and q.submittedDate >= :fromDate");
			params.put("fromDate", qs.getSubmittedFromDate());
		}
		if (qs.getSubmittedToDate() != null) {
			hql.append(" and q.submittedDate < :toDate");
			// The to date is made inclusive by adding one day and using "<". Example: a to date of
			// D 00:00 admits everything submitted before D+1 00:00.
			params.put("toDate", DateUtils.addDays(qs.getSubmittedToDate(), 1));
		}
		hql.append(" order by q.id desc");
		Query<QIRSearchResult> query = getSession().createQuery(hql.toString(), QIRSearchResult.class);
		// Collections go through setParameterList so they expand into the IN list, and other
		// values bind singly. The map holds exactly the parameters whose clauses were appended.
		params.forEach((name, value) -> {
			if (value instanceof Collection) {
				query.setParameterList(name, (Collection<?>) value);
			} else {
				query.setParameter(name, value);
			}
		});
		return query.getResultList();
	}

	@Override
	public QIRAttachment findAttachmentById(Long attId) {
		return getSession().get(QIRAttachment.class, attId);
	}

	@Override
	public void updateAttachment(QIRAttachment attachment) {
		getSession().saveOrUpdate(attachment);
	}

	@Override
	public void deleteAttachment(Long attachmentId) {
		QIRAttachment attachment = findAttachmentById(attachmentId);
		// An id with no attachment is ignored, and nothing is deleted.
		if (attachment != null) {
			getSession().delete(attachment);
		}
	}

	@Override
	public void insertQIRStatusType(QIRStatusType qst) {
		// save always inserts, unlike the saveOrUpdate calls used for the other entities.
		getSession().save(qst);
	}

	@Override
	public void deleteQIRStatusType(QIRStatusType qst) {
		getSession().delete(qst);
	}

	@Override
	public void deleteQIR(QIR qir) {
		getSession().delete(qir);
	}
}
