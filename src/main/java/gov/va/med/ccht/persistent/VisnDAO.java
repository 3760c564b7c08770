package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.model.common.Visn;

import java.util.List;

/**
 * Data Access Object interface providing access to the Visn object model.
 *
 */
public interface VisnDAO {

	/**
	 * Gets all visns out of the database.
	 * @return List of all visns in the database.
	 */
	public List<Visn> getVisns();

	/**
	 * Get a particular visn that matches the given visnCode.
	 * @param visnCode VISN Code to search for.
	 * @return Visn model object.
	 */
	public Visn getVisn(String visnCode);
	
	/**
	 * Returns a lite version of a VISN for improving performance of operations that do not need the whole object.
	 * @param code Code to search for.
	 * @return Simple VISN model object.
	 */
	public SimpleVisn getSimpleVisn(String code);	

	/**
	 * Retrieves a lite version of all VISNs from the data store.
	 * @return Collection of simple VISN model objects.
	 */
	public List<SimpleVisn> getSimpleVisns();

	/**
	 * Inserts the given visn to the data store.
	 * @param visn Visn model to insert to the database.
	 */
	public void insertVisn(Visn visn);

	/**
	 * Deletes the visn from the database.
	 * @param visn Visn model object to delete.
	 */
	public void deleteVisn(Visn visn);

	/**
	 * Returns a VISN with the provided id.
	 * @param id The primary key of the VISN.
	 * @return Visn with the provided id.
	 */
	public Visn getVisnById(Long id);
	
}
