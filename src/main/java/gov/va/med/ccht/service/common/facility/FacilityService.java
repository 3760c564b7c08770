package gov.va.med.ccht.service.common.facility;

import gov.va.med.ccht.model.common.Facility;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.fw.service.ServiceException;

import java.util.SortedSet;

/**
 * Interface for lookup data service components shared among application components.
 */
public interface FacilityService {
	/**
	 * Retrieve a list of facilities.
	 * @return the list of facilities.
	 */
	SortedSet<Facility> getFacilities() throws ServiceException;
	
	/**
	 * Retrieve a list of facilities for a region.
	 * @param regionCode - the region to look up facilities for
	 * @return the list of facilities.
	 */
	SortedSet<Facility> getFacilities(String regionCode)  throws ServiceException;
	
	/**
	 * Retrieve a specific facility by station number.
	 * @param stationNumber
	 * @return a facility if found, otherwise null
	 */
	Facility getFacility( final String stationNumber ) throws ServiceException;

	/**
	 * Look up a facility by its identifier.
	 * @param idNumber the primary key identifier of the corresponding database row.
	 * @return the corresponding facility.
	 */
	Facility getFacilityById( final Long idNumber ) throws ServiceException;

	/**
	 * This method is used to find a simple facility by station number.
	 * 
	 * @param stationNumber
	 * @return this is the short description version of a facility.
	 */
	SimpleFacility getSimpleFacility( final String stationNumber ) throws ServiceException;
	
	/**
	 * This will return a SortedSet of simple facilities.
	 */
	SortedSet<SimpleFacility> getSortedSimpleFacilities() throws ServiceException;
	/**
	 * Retrieve the simple facilities for the specified VISN.
	 * @param visn - the VISN to look up facilities for
	 * @throws ServiceException
	 */
	SortedSet<SimpleFacility> getSimpleFacilities(final SimpleVisn visn) throws ServiceException;

	/**
	 * Retrieve simple facilities without limiting them to a VISN, unlike the overload above. The
	 * result is a SortedSet, so its iteration order follows the ordering of SimpleFacility. It has
	 * the same return type as getSortedSimpleFacilities.
	 */
	SortedSet<SimpleFacility> getSimpleFacilities() throws ServiceException;
}
