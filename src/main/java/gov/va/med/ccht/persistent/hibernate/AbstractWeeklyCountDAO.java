package gov.va.med.ccht.persistent.hibernate;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Reads the weekly patient counts (ht.CENSUS_ACTIVITY, ht.CATEGORY_OF_CARE_ACTIVITY), kept per
 * week-ending date, vendor, VISN and facility.
 */
public abstract class AbstractWeeklyCountDAO {

	/**
	 * The form's value for "no filter on this column".
	 */
	private static final String ALL = "-1";

	@Autowired
	private SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * The given columns of the table's rows c (joined to their vendor v, VISN n and facility f) in
	 * the week, each with the sum of their PATIENT_COUNT. The filters are pairs of a column of c
	 * and its value (an id, as text from the form or a number); a null or "-1" value takes all.
	 */
	@SuppressWarnings("unchecked")
	protected List<Object[]> sum(String table, String columns, Date week, Object... filters) {
		// table and columns go into the SQL text as given, and only the values are bound. columns
		// must be a plain column list, because it is repeated in GROUP BY.
		StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(", SUM(c.PATIENT_COUNT) FROM ht.")
				.append(table).append(" c JOIN ht.VENDOR v ON v.VENDOR_ID = c.VENDOR_ID")
				.append(" JOIN ht.VISN n ON n.VISN_ID = c.VISN_ID JOIN ht.FACILITY f ON f.FACILITY_ID = c.FACILITY_ID")
				.append(" WHERE c.WEEK_ENDING_DATE = :week");
		Map<String, Object> values = new HashMap<String, Object>();
		// Filters come in column-and-value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < filters.length; i += 2) {
			Object value = filters[i + 1];
			// Only the String "-1" means all; an Integer -1 filters on -1.
			if (value != null && !ALL.equals(value)) {
				// The column name doubles as the parameter name, as in "AND c.VISN_ID = :VISN_ID".
				sql.append(" AND c.").append(filters[i]).append(" = :").append(filters[i]);
				// Form ids arrive as text: "12" is bound as 12, and non-numeric text throws
				// NumberFormatException.
				values.put((String) filters[i], value instanceof String ? Integer.valueOf((String) value) : value);
			}
		}
		NativeQuery<Object[]> query = getSession().createNativeQuery(sql.append(" GROUP BY ").append(columns).toString());
		query.setParameter("week", week);
		values.forEach(query::setParameter);
		return query.getResultList();
	}

	/**
	 * A count as the database returns it (INT or BIGINT).
	 */
	protected static int count(Object value) {
		// The value may be any Number type; sums beyond the int range are truncated by intValue().
		return ((Number) value).intValue();
	}
}
