package gov.va.med.ccht.service.common.visn;

import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.model.common.Visn;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * Provide quick access to VISN details based on lookups from data sources.
 */
public interface VisnService {
	
	/**
	 * Return a list of visns.
	 * 
	 * @return the visns (can't be null)
	 */
	public List<Visn> getVisns() throws ServiceException;

	/**
	 * Return the visn with the supplied visn code.
	 *
	 * @param visnCode the code of the visn to find
	 * 
	 * @return the visn with the supplied code
	 */
	public Visn getVisn(String visnCode) throws ServiceException;

	/**
	 * Return the visn with the supplied id.
	 *
	 * @param id the id of the visn to find
	 * 
	 * @return the visn with the supplied id
	 */
	public Visn getVisnById(Long id) throws ServiceException;
	
	/**
	 * Return the simple visn with the supplied visn code.
	 *
	 * @param visnCode the code of the visn to find
	 * @return the simple visn (null if not found)
	 * @throws ServiceException on data access failure
	 */
	public SimpleVisn getSimpleVisn(String visnCode) throws ServiceException;
	
	/**
	 * Return a list of all of the simple visns.
	 * 
	 * @return the list of simple visns (can't be null)
	 * @throws ServiceException on data access failure
	 */
	public List<SimpleVisn> getSimpleVisns() throws ServiceException;
}
