package gov.va.med.ccht.service.common;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * The core interface for security and authorization processing in the CCHT Workflow web application.
 */
public interface SecurityService extends gov.va.med.fw.security.SecurityService {
	/* (non-Javadoc)
	 * @see gov.va.med.fw.security.SecurityService#getUser(java.lang.String)
	 */
	@Override
	User getUser( final String userId ) throws ServiceException;
	
	/**
	 * Get the complete role data object corresponding to an entity key.
	 * @param key the key of the entity to get.
	 * @return the complete role data object corresponding to the key if present.
	 * @throws ServiceException 
	 */
	Role getRole( final EntityKey<?> key ) throws ServiceException;

	/**
	 * Get the complete role data object corresponding to the identifier of the entity record.
	 * @param identifier the identifier of the record for the entity to get.
	 * @return the complete role data object corresponding to the identifier if present.
	 */
	Role getRoleById( final long identifier );

	/**
	 * Looks up the ldap map attributes for a user.
	 */
	LdapPerson getLdapUser(final String uid) throws ServiceException;
	
	/**
	 * Authenticates the ldapUser and returns whether authentication succeeded.
	 */
	Boolean authenticateLdapUser(final String uid, final String password) throws ServiceException;

	/**
	 * Create a new User in our app db.  All fields are assumed to be filled out by the calling class
	 * @param u User to create in our app db.  All fields assumed to be filled out by calling class
	 * @throws ServiceException 
	 */
	void createUser(final User u ) throws ServiceException;

	/**
	 * Updates user information in the application database. 
	 * Note: This is different than 'updating' user information in LDAP.
	 * @param u the User to save to the application
	 * @throws ServiceException 
	 */
	void updateUser(final User u ) throws ServiceException;
	
	/**
	 * Persists a role's name.
	 *
	 * @param role - The role to update
	 * @throws ServiceException 
	 */
	void updateRole( final Role role ) throws ServiceException;
	
	/**
	 * Deletes a role.
	 *
	 * @param role - The role to delete
	 * @throws ServiceException 
	 */
	void deleteRole( final Role role ) throws ServiceException;
	
	/**
	 * Returns a list of all simple roles.
	 * @return A list of all existing simple roles.
	 * @throws ServiceException if an error occurs.
	 */
	List<SimpleRole> getAllSimpleRoles() throws ServiceException;

	/**
	 * Gets a list of all roles.
	 * @return A list of all existing roles.
	 */
	List<Role> getAllRoles() throws ServiceException;
	
    /**
     * Get all federal holidays based on the specified year
     * @param year - the year to get holidays for
     */
    List<FederalHoliday> getHolidays(int year) throws ServiceException;
    
    /**
     * Get all permissions from the database
     * @return a List of Permission objects
     * @throws ServiceException
     */
    List<Permission> getAllPermissions() throws ServiceException;
    
    /**
     * Run an LDAP search based on the specified search criteria and return a list of user objects
     * @param criteria - the search criteria
     * @return a list of user objects found in the LDAP search
     * @throws ServiceException
     */
    List<User> findAppUsers(SearchCriteria criteria) throws ServiceException;
    
    /**
     * Get a list of userIds of all users in the system who have at least one role.
     * 
     * @throws ServiceException
     */
    List<String> getUserIds() throws ServiceException;
    
    /**
     * Updates the user info (name/e-mail information) from the given userIds.
     * 
     * @param userIds
     * @throws ServiceException
     */
    int updateUsers(List<String> userIds) throws ServiceException;
    
    /**
     * Gets the Users who have submitted registrations. 
     * 
     * @return List<User> - the registrations
     * @throws ServiceException
     */
    List<User> getSubmittedRegistrations(Integer visnId, Integer facilityId) throws ServiceException;
    
    /**
     * Gets the Users who have new registrations. 
     * 
     * @return List<User> - the registrations
     * @throws ServiceException
     */
    List<User> getNewRegistrations(Integer visnId, Integer facilityId) throws ServiceException;
    
    /**
     * Get all roles specific to DMP
     * @return a List of Simple Role objects
     * @throws ServiceException
     */
    List<SimpleRole> getAllDMPRoles() throws ServiceException;
    
    /**
     * Gets the Users who have submitted registrations for DMP. 
     * 
     * @return List<User> - the registrations
     * @throws ServiceException
     */
    List<User> getSubmittedRegistrationsForDmp(Integer visnId, Integer facilityId) throws ServiceException;

}
