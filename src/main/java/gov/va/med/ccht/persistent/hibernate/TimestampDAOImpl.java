/*
 * Reads the current time from the database server rather than from the application's clock, using
 * the session of the current Spring transaction.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.persistent.TimestampDAO;

import java.sql.Timestamp;

import org.hibernate.SessionFactory;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class TimestampDAOImpl implements TimestampDAO {

	@Autowired
	private SessionFactory sessionFactory;

	@Override
	public Timestamp getCurrentTimestampFromDatabase() {
		// addScalar declares the ts column as a timestamp, so the single result comes back as
		// java.sql.Timestamp and the cast holds.
		return (Timestamp) sessionFactory.getCurrentSession().createNativeQuery("SELECT CURRENT_TIMESTAMP AS ts")
				.addScalar("ts", StandardBasicTypes.TIMESTAMP).getSingleResult();
	}
}
