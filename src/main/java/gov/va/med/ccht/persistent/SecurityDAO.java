package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;

import java.util.List;
import java.util.Map;

import org.springframework.security.core.userdetails.UserDetailsService;

/**
 * Data Access Object interface providing access to users, roles and permissions.
 *
 */
public interface SecurityDAO extends UserDetailsService {

	// the user methods and adapters
	/**
	 * Persists the provided role to the database.
	 *
	 * @param role Role to persist.
	 */
	public void persist(Role role);

	/**
	 * Removes a role from the database.
	 *
	 * @param role to be removed.
	 */
	public void remove(Role role);
	
	/**
	 * Saves the user role link to the database.
	 * @param userRole User role to save.
	 */
	public void persist(UserRole userRole);
	
	/**
	 * removes the user role.
	 * @param userRole User role to remove.
	 */
	public void remove(UserRole userRole);
	
	/**
	 * Loads an entity from the database by its EntityKey.
	 * @param key The entityKey.
	 * @return an entity from the database by its EntityKey.
	 */
	public Object getByKey(EntityKey<?> key);	
	
	/**
	 * Looks for all users who have one or any of the roles of the provided names.
	 * @param roleNames of the roles to find users with.
	 * @return Map of users whose User Id maps to a UserPrincipal.
	 */
	public Map<String, UserPrincipal<?>> findUsersWithAnyRole(List<String> roleNames);

	/**
	 * Gets a user by netId.
	 * 
	 * @param userName Name of the user.
	 * @return User with its UserRole's eagerly loaded.
	 */
	public User getUserByName(String userName);
	
	/**
	 * Returns the role whose id matches the provided.
	 * @param id The id of the role in the database.
	 * @return  The role whose id matches the provided.
	 */
	public Role getRoleById(long id);
	
	
	/**
	 * Gets a List of User objects that match the given criteria.
	 * 
	 * @param visnId Id of the VISN whose users are listed; null or not positive for any.
	 * @param facilityId Id of the facility whose users are listed when no VISN is given; null or not positive for any.
	 * @return List of matching users.
	 */
	public List<User> getSubmittedRegistrations(Integer visnId, Integer facilityId);
	
	/**
	 * Creates a new user record. Only this method and updateRole among the user and role writers
	 * declare DAOException.
	 */
	public void createUser(User user) throws DAOException;
	
	/**
	 * Writes changes to an existing user.
	 */
	public void updateUser(User user);
	
	/**
	 * Writes changes to an existing role.
	 */
	public void updateRole(Role role) throws DAOException;
	
	/**
	 * All roles, loaded as full Role objects.
	 */
	public List<Role> findAllRoles() throws DAOException;
	
	/**
	 * Every permission defined in the data store.
	 */
	public List<Permission> findAllPermissions() throws DAOException;

	
	/**
	 * Load an instance of a role from the database based on role name.
	 * @param name Name to look for.
	 * @return Role instance from the database.
	 */
	public Role getRoleByName(String name);	

	/**
	 * All roles as lighter SimpleRole objects.
	 */
	public List<SimpleRole> findAllSimpleRoles()  throws DAOException;
	
	/**
	 * Only the DMP roles, as SimpleRole objects.
	 */
	public List<SimpleRole> findAllDMPRoles()  throws DAOException;
	
	/**
	 * Queries for a list of new DMP registrations based on the given criteria.
	 * @return List of User objects. 
	 */
	public List<User> getSubmittedRegistrationsForDmp(Integer visnId, Integer facilityId) throws DAOException;

    /**
     * New registrations, of the VISN or else of the facility with the given id, as in getSubmittedRegistrations.
     */
    public List<User> getNewRegistrations(Integer visnId, Integer facilityId);

	/**
	 * Finds a SimpleRole by its role name
	 * @param roleName The name of the role
	 * @return A SimpleRole or null if not found
	 * @throws DAOException If an error occurs retrieving the role.
	 */
	public SimpleRole getSimpleRoleByName(String roleName)  throws DAOException;
	
	/**
	 * Gets the list of permission names associated with this role.
	 * @return List of permission names or null if this role is empty.
	 */
	public List<String> getRolePermissionNames(String roleName) throws DAOException;

	/**
	 * Deletes a Role.
	 * @param role Role to delete.
	 */
	public void deleteRole(Role role);

	/**
	 * Deletes a User Role.
	 * @param role User role to delete.
	 */
	public void deleteUserRole(UserRole role);
	
	
	/**
	 * Gets the audit user for the given user id.
	 * @param userId Id of the user.
	 * @return The audit user.
	 */
	public UserPrincipal getAuditUser(String userId) throws DAOException;

	/**
	 * Finds the roles for the USER_NAME
	 * @param userName Name of the user.
	 * @return list of roles for this name with null description
	 */
	public List<SimpleRole> getRolesByUserName(String userName);

	/**
	 * Gets all Federal Holidays in the CDR Data store.
	 * 
	 * @param year Year of the holidays.
	 * @return List of federal holidays.
	 * @throws DAOException If an error occurs retrieving the holidays.
	 */
	public List<FederalHoliday> findHolidays(int year) throws DAOException;

	/**
	 * The ids of all users.
	 */
	public List<String> getUserIds() throws DAOException;

	/**
	 * Application users that match the given search criteria.
	 */
	public List<SimpleUser> findAppUsers(SearchCriteria criteria) throws DAOException;
	
	/**
	 * Generic method to delete an entity, given the entity instance. Note that the entity must be derived from EntityDomainModel.
	 * @param t Entity to delete.
	 * @throws DAOException If an error occurs deleting the entity.
	 */
	public void deleteEntity(Object t) throws DAOException;

	/**
	 * Pushes pending changes to the data store now, before the surrounding transaction ends.
	 */
	public void flush();
	
	/**
	 * Delete all of the role permissions for a particular role
	 * @param role Role whose permissions are deleted.
	 */
	public void deleteRolePermissionsFromRole(Role role);
}
