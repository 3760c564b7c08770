package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.common.Facility;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.fw.persistent.DAOException;

import java.util.List;

/**
 * Data Access Object interface providing access to the Facility object model.
 *
 */
public interface FacilityDAO {

	/**
	 * Gets all facilities out of the database.
	 * @return List of all facilities in the database.
	 */
	public List<Facility> getFacilities();
	
	/**
	 * Gets facilities where visn code matches given visn.
	 * @param visnCode Visn code to search for facilities.
	 * @return List of facilities with the matching visn code.
	 */
	public List<Facility> getFacilities(String visnCode);

	/**
	 * Get a CHR Facility object based on the name given.
	 * @param  facilityName Name of the facility to search for.
	 * @return A CHR Facility models object.
	 * @throws DAOException When an error occurs retrieving the CHR Facility objects.
	 */
	public Facility getFacility(String facilityName) throws DAOException;
	
	/**
	 * Gets a Facility using its surrogate key
	 * @param facilityId the key
	 * @return Facility or null if not found
	 * @throws DAOException If an error occurs retrieving the facility.
	 */
	public Facility getFacilityById(Long facilityId) throws DAOException;
	
    /**
     * Returns a lite version of a Facility for improving performance of operations that do not need the whole object.
     * @param name Name to search for.
     * @return Simple facility model object.
     */
    public SimpleFacility getSimpleFacility(String name);
	
    /**
     * Retrieves a lite version of all facilities from the data store (Alphabetically by name).
     * @return Collection of simple facility model objects.
     */
    public List<SimpleFacility> getSortedSimpleFacilities();

    /**
     * Retrieves a lite version of all facilities from the data store (no sort applied).
     * @return Collection of simple facility model objects.
     */
    public List<SimpleFacility> getSimpleFacilities();
    
    /**
     * Retrieves a lite version of all facilities from the data store.
     * @param visn VISN to search for.
     * @return Collection of simple facility model objects.
     */
    public List<SimpleFacility> getSimpleFacilities(SimpleVisn visn);

    /**
     * Inserts the given facility to the data store.
     * @param facility Facility model to insert to the database.
     */
    public void insertFacility(final Facility facility);

    /**
     * Deletes the given facility from the database.
     * @param facility Facility model to remove from the database.
     */
    public void deleteFacility(final Facility facility);
}
