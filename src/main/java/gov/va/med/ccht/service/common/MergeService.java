package gov.va.med.ccht.service.common;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.service.ServiceException;

import java.io.Serializable;

/**
 * Provides common merge and synchronization type functions.
 * This service allows functional Service implementations to avoid dependencies on non-functional service implementations.
 */
public interface MergeService extends Serializable {
	/**
	 * Synchronize data in a source object to a corresponding transient or persistent data object.
	 * As part of an update process, a service will create or retrieve a persistent data object and pass it to
	 * an update action, for synchronization with transient data from a source object.
	 * @param source the transient source object containing data used to update a data object
	 * @param target the persistent data object to be updated with data from a source object
	 * @return the updated data object.
	 * @throws ServiceException if a data integrity violation occurs during synchronization.
	 */
	User mergeUser( final User source, final User target ) throws ServiceException;
	
	/**
	 * Synchronize data in a source object to a corresponding transient or persistent data object.
	 * As part of an update process, a service will create or retrieve a persistent data object and pass it to
	 * an update action, for synchronization with transient data from a source object.
	 * @param source the transient source object containing data used to update a data object
	 * @param target the persistent data object to be updated with data from a source object
	 * @return the updated data object.
	 * @throws ServiceException if a data integrity violation occurs during synchronization.
	 */
	Role mergeRole( final Role source, final Role target ) throws ServiceException;
    
	/**
     * Synchronize data in a source object to a corresponding transient or persistent data object.
     * As part of an update process, a service will create or retrieve a persistent data object and pass it to
     * an update action, for synchronization with transient data from a source object.
     * @param source the transient source object containing data used to update a data object
     * @param target the persistent data object to be updated with data from a source object
     * @return the updated data object.
     * @throws ServiceException if a data integrity violation occurs during synchronization.
     */
    QIR mergeQIR( final QIR source, final QIR target ) throws ServiceException;
}
