/*
 * Serves facility lookups from FacilityDAO. List results are copied into TreeSets, so they come
 * back in the natural order of Facility or SimpleFacility. The two single-facility lookups, by
 * station number and by id, turn a DAOException into a ServiceException that keeps it as the
 * cause.
 */
package gov.va.med.ccht.service.common.facility.impl;

import gov.va.med.ccht.model.common.Facility;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.persistent.FacilityDAO;
import gov.va.med.ccht.service.common.facility.FacilityService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.ServiceException;

import java.util.SortedSet;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Facilities, ordered by station number.
 */
@Service
public class FacilityServiceImpl implements FacilityService {

	@Autowired
	private FacilityDAO facilityDAO;

	@Override
	public SortedSet<Facility> getFacilities() throws ServiceException {
		// TreeSet orders by the elements' compareTo, and elements that compare equal collapse into
		// one, so the set can hold fewer entries than the DAO's list.
		return new TreeSet<Facility>(facilityDAO.getFacilities());
	}

	@Override
	public SortedSet<Facility> getFacilities(String regionCode) throws ServiceException {
		return new TreeSet<Facility>(facilityDAO.getFacilities(regionCode));
	}

	@Override
	public Facility getFacility(String stationNumber) throws ServiceException {
		try {
			// The DAO's exception is kept as the cause, so callers see the original failure under
			// a message that names the method.
			return facilityDAO.getFacility(stationNumber);
		} catch (DAOException e) {
			throw new ServiceException("getFacility failed", e);
		}
	}

	@Override
	public Facility getFacilityById(Long idNumber) throws ServiceException {
		try {
			return facilityDAO.getFacilityById(idNumber);
		} catch (DAOException e) {
			throw new ServiceException("getFacilityById failed", e);
		}
	}

	@Override
	public SimpleFacility getSimpleFacility(String stationNumber) throws ServiceException {
		return facilityDAO.getSimpleFacility(stationNumber);
	}

	@Override
	public SortedSet<SimpleFacility> getSortedSimpleFacilities() throws ServiceException {
		// The result is copied into a TreeSet again, so the order here depends on SimpleFacility's
		// compareTo, not on how the DAO sorted it.
		return new TreeSet<SimpleFacility>(facilityDAO.getSortedSimpleFacilities());
	}

	@Override
	public SortedSet<SimpleFacility> getSimpleFacilities(SimpleVisn visn) throws ServiceException {
		return new TreeSet<SimpleFacility>(facilityDAO.getSimpleFacilities(visn));
	}

	@Override
	public SortedSet<SimpleFacility> getSimpleFacilities() throws ServiceException {
		return new TreeSet<SimpleFacility>(facilityDAO.getSimpleFacilities());
	}
}
