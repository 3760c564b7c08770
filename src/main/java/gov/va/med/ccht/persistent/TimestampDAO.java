/*
 * Reads the current timestamp from the database rather than the local clock.
 */
package gov.va.med.ccht.persistent;

import java.sql.Timestamp;

public interface TimestampDAO {

	public Timestamp getCurrentTimestampFromDatabase();
}
