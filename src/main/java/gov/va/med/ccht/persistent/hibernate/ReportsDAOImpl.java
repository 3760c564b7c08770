/*
 * Reads modality reference data and marks device tracker logs as processed, through the session of
 * the current Spring transaction. Modality types are read with native SQL on ht schema tables and
 * mapped to TermType objects. Aggregate modalities are loaded as entities, either all of them in
 * id order or one of them by code.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.common.DeviceTrackerLog;
import gov.va.med.ccht.model.report.AggregateModality;
import gov.va.med.ccht.persistent.ReportsDAO;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class ReportsDAOImpl implements ReportsDAO {

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * The modality types of the aggregate modality with this id, each as its name and code.
	 */
	@Override
	public List<TermType> getModalityType(int categoryId) {
		List<TermType> types = new ArrayList<TermType>();
		// A native query selecting two columns returns each row as an Object[] holding NAME at
		// index 0 and CODE at index 1, both cast to String.
		for (Object row : getSession().createNativeQuery("SELECT NAME, CODE FROM ht.MODALITY_TYPE WHERE AGGREGATE_MODALITY_ID = :id ORDER BY NAME")
				.setParameter("id", categoryId).getResultList()) {
			types.add(new TermType((String) ((Object[]) row)[0], (String) ((Object[]) row)[1]));
		}
		return types;
	}

	/**
	 * Marks the logs processed.
	 */
	@Override
	public void setVendorComplianceReportCompletion(List<DeviceTrackerLog> list) {
		for (DeviceTrackerLog log : list) {
			// Each log gets its own UPDATE, executed immediately. The in-memory flag is set only
			// after its row is updated, so the passed objects match the database. An empty list
			// runs nothing.
			getSession().createNativeQuery("UPDATE ht.DEVICE_TRACKER_LOG SET PROCESSED = 1 WHERE DEVICE_TRACKER_LOG_ID = :id")
					.setParameter("id", log.getId()).executeUpdate();
			log.setProcessed(true);
		}
	}

	@Override
	public List<AggregateModality> getAggregateModalities() {
		return getSession().createQuery("from " + AggregateModality.class.getName() + " m order by m.id", AggregateModality.class)
				.getResultList();
	}

	@Override
	public AggregateModality getAggregateModalityByCode(String aggregateModalityCode) {
		List<AggregateModality> list = getSession()
				.createQuery("from " + AggregateModality.class.getName() + " m where m.code = :code", AggregateModality.class)
				.setParameter("code", aggregateModalityCode).getResultList();
		// Returns the first match, or null when none. There is no order by, so when codes repeat
		// the database decides which one comes first.
		return list.isEmpty() ? null : list.get(0);
	}
}
