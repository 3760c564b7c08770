/*
 * Spring service for security data: it reads and writes users, roles, permissions and holidays
 * through SecurityDAO, and checks accounts against a directory through LdapPersonService. Most
 * methods make one DAO call and wrap its DAOException, or any exception, in a ServiceException.
 * Login bookkeeping is kept on the stored user. Failed logins raise a counter and stamp a lock
 * date once it reaches three, while successful logins reset the counter, set the last login date,
 * hash the credentials and save. Role updates reject duplicate names, then replace the stored
 * permissions, and new users must exist in the directory.
 */
package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.ccht.service.common.MergeService;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.RolePermission;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.ldap.LdapPersonService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.NoResultException;

import org.apache.commons.lang3.Validate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.ldap.CommunicationException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * The only fields are the three injected collaborators; no state is kept between calls.
 */
@Service
public class SecurityServiceImpl extends AbstractComponent implements SecurityService {

	@Autowired
	private LdapPersonService ldapPersonService;
	
	@Autowired
	private SecurityDAO securityDAO;

	@Autowired
	private MergeService mergeService;
	
	@Override
	public Role getRole(EntityKey<?> entityKey) throws ServiceException {

		// A null key fails here before the DAO. The DAO result is cast to Role, so a key for
		// another entity type fails with ClassCastException, and DAO errors are not wrapped.
		Validate.notNull(entityKey);
		return (Role) securityDAO.getByKey(entityKey);
	}

	@Override
	public Role getRole(String roleName) throws ServiceException {
		Validate.notNull(roleName);

		try {
			// Any failure, checked or not, becomes a ServiceException; a null name never gets here
			// because Validate throws first.
			return securityDAO.getRoleByName(roleName);
		} catch (Exception e) {
			throw new ServiceException("SecurityServiceImpl.getRole: Error while retrieving Role", e);
		}
	}
	
	@Override
	public Role getRoleById(long id) {
		return securityDAO.getRoleById(id);
	}

	@Override
	public User getUser(String userName) throws ServiceException {
		// An unknown name gives a null user; any other lookup failure is a ServiceException.
		Validate.notNull(userName);
		User user = null;
		try {
			user = securityDAO.getUserByName(userName);
		} catch (UsernameNotFoundException ue) {
		} catch (NoResultException ne) {
		} catch (Exception e) {
			throw new ServiceException("Get User Failed", e);
		}

		if (user == null) {
			return null;

		} 

		return user;
	}

	@Override
	public LdapPerson getLdapUser(String samAcountName) throws ServiceException {
		// No null check or wrapping: the directory result, possibly null, and its exceptions pass
		// straight through.
		return ldapPersonService.findBySamAccountName(samAcountName);
	}

	@Override
	public Boolean authenticateLdapUser(String userDn, String password) throws ServiceException {
		try {
			// Only a lost connection becomes a ServiceException, so wrong credentials give false
			// rather than an exception.
			if (ldapPersonService.authenticate(userDn, password)) {
				return true;
			} else {
				return false;
			}
		} catch (CommunicationException e) {
			throw new ServiceException("Authentication Failed", e);
		}

	}

	@Override
	public void createUser(User user) throws ServiceException {
		try {
			// The lookup uses the name on the given user, and the directory's account name then
			// replaces it, along with phone and email. An unknown name stops with a
			// ServiceException before anything is saved, and that exception is not a DAOException,
			// so it passes the catch unchanged.
			LdapPerson ldapPerson = ldapPersonService.findBySamAccountName(user.getName());
			if (ldapPerson == null) {
				throw new ServiceException("Invalid User credentials");
			} else {
				user.setName(ldapPerson.getSamAccountName());
				user.setTelephoneNumber(ldapPerson.getTelephoneNumber());
				user.setEmail(ldapPerson.getEmail());
				securityDAO.createUser(user);
			}
		} catch (DAOException e) {
			throw new ServiceException("SecurityServiceImpl.createUser: Error while creating the User", e);
		}
	}

	@Override
	public void updateUser(User user) throws ServiceException {
		try {

			securityDAO.updateUser(user);
		} catch (Exception e) {
			// The user's name and id are logged and repeated in the exception, so the caller must
			// pass a non-null user.
			logger.error("Error while saving User " + user.getUsername() + " ID: " + user.getId(), e);
			throw new ServiceException("Error while saving User " + user.getUsername() + " ID: " + user.getId(), e);
		}
	}

	public void createRole(Role role) throws ServiceException {
		try {
			// Only DataAccessException is wrapped; other runtime failures reach the caller as they
			// are.
			securityDAO.persist(role);
		} catch (DataAccessException dae) {
			throw new ServiceException("SecurityServiceImpl.createRole: failed", dae);
		}
	}

	@Override
	public void updateRole(Role role) throws ServiceException {
		try {

			List<SimpleRole> allRoles = securityDAO.findAllSimpleRoles();

			for (SimpleRole r : allRoles) {
				// Stored names are trimmed and compared case-insensitively. For example, stored
				// "Admin " with id 5 clashes with an incoming "admin" that has id null or 7, but
				// not with one that has id 5.
				if (!r.getName().trim().equalsIgnoreCase(role.getName())) {
					continue;
				}

				if (role.getId() == null || !role.getId().equals(r.getId())) {
					throw new ServiceException("Duplicate role name found");
				}
			}

			// A null permission set becomes an empty one, so the loop below and the save always
			// have a set to work on.
			if (role.getInternalPermissions() == null) {
				final Set<RolePermission> emptySet = new HashSet<RolePermission>();
				role.setInternalPermissions(emptySet);
			}

			// A role without an id has no stored permission rows to clear, so it is saved
			// directly.
			if (role.getId() == null){
				securityDAO.updateRole(role);
			}else {
				// The old permissions are deleted before the save, so the role ends with exactly
				// the incoming set.
				final Role oldRole = securityDAO.getRoleById(role.getId());
				securityDAO.deleteRolePermissionsFromRole(oldRole);
				// The kept permissions went with the rest, so they are stored anew.
				for (RolePermission rolePermission : role.getInternalPermissions()) {
					rolePermission.setId(null);
				}
				securityDAO.updateRole(role);
			}

		} catch (DAOException e) {
			throw new ServiceException("SecurityServiceImpl.updateRole: failed", e);
		}
	}
	
	@Override
	public void deleteRole(Role role) throws ServiceException {
		try {
			securityDAO.remove(role);
		} catch (Exception e) {
			throw new ServiceException("SecurityServiceImpl.deletRole failed", e);
		}
	}

	@Override
	public List<Role> getAllRoles() throws ServiceException {
		try {
			return securityDAO.findAllRoles();
		} catch (DAOException e) {
			throw new ServiceException("getAvailableRoleNames failed", e);
		}
	}

	@Override
	public List<FederalHoliday> getHolidays(int year) throws ServiceException {
		try {
			return securityDAO.findHolidays(year);
		} catch (DAOException e) {
			throw new ServiceException("getHolidays failed", e);
		}
	}

	@Override
	public List<SimpleRole> getAllSimpleRoles() throws ServiceException {
		try {
			return securityDAO.findAllSimpleRoles();
		} catch (DAOException e) {
			throw new ServiceException("getAvailableRoles failed", e);
		}
	}

	@Override
	public List<SimpleRole> getAllDMPRoles() throws ServiceException {

		try {
			return securityDAO.findAllDMPRoles();
		} catch (DAOException e) {
			throw new ServiceException("getAvailableRoles failed", e);
		}
	}

	@Override
	public Set<String> getRolePermissionNames(Set<Role> roles) throws ServiceException {
		// A null roles set gives an empty result rather than an error.
		Set<String> permissionNames = new HashSet<String>();
		if (roles == null) {
			return permissionNames;
		}
		try {
			for (Role role : roles) {
				// Each role costs one query by name, and the set merges repeats. For example,
				// roles with {view, edit} and {edit} give {view, edit}.
				List<String> permissions = securityDAO.getRolePermissionNames(role.getName());
				permissionNames.addAll(permissions);
			}

			return permissionNames;
		} catch (DAOException e) {
			throw new ServiceException("getAvailableRoleNames failed", e);
		}
	}

	@Override
	public boolean updateFailedLogin(String userName) throws ServiceException {
		try {
			User user = securityDAO.getUserByName(userName);
			// An unknown name, or a user with no id, returns false without saving anything.
			if (user == null || user.getId() == null) {
				return false;
			}

			user.setLoginFailedDate(new Date());
			// A null count starts at 1, and otherwise it goes up by one: 2 becomes 3, which
			// reaches the lock threshold.
			Short failedCount = (short) ((user.getLoginFailedCount() == null) ? 1 : user.getLoginFailedCount() + 1);
			user.setLoginFailedCount(failedCount);
			// Lock the account after three failed attempts
			if (user.getLoginFailedCount() >= 3 && !user.isAccountLocked()) {
				// The date is only stamped when the account is not already locked, so later
				// failures keep the first lock date.
				user.setAccountLockDate(new Date());
			}

			securityDAO.updateUser(user);

			// The result is read after the save and reflects the lock date set above.
			return user.isAccountLocked();

		} catch (Exception e) {
			// Every failure, including a DAO error on the save, is wrapped here.
			throw new ServiceException("Get All Permissions Failed", e);
		}
	}

	@Override
	public void updateSuccessFulLogin(String userName) throws ServiceException {
		// A null credential leaves the stored password untouched.
		updateSuccessFulLogin(userName, null);
	}
	
	public void updateSuccessFulLogin(String userName, String credential) throws ServiceException {
		try {
			User user = securityDAO.getUserByName(userName);
			if (user == null) {
				// An unknown name gets a new user record, so the first successful login creates
				// the user.
				user = new User(userName);
			}
			
			if (credential != null) {
				// The password is set before hashing so that the hash covers the new value.
				user.setPassword(credential);
				user.getUserCredentials().hashUserCredentials();
			}

			updateLoginDate(user);
			securityDAO.updateUser(user);

		} catch (Exception e) {
			throw new ServiceException("updateSuccessFulLogin Failed", e);
		}
	}

	/**
	 * Shared by every successful-login path; resetting the count to zero means the three-failure
	 * threshold counts from the last success.
	 */
	private void updateLoginDate(User user) {
		user.setLastLoginDate(new Date());
		user.setLoginFailedCount((short) 0);
	}

	@Override
	public void updateSuccessFulLogin(UserPrincipal userPrincipal, boolean updateRoles) throws ServiceException {
		Validate.notNull(userPrincipal);
		try {
			User user = securityDAO.getUserByName(userPrincipal.getUsername());
			// A principal with no stored user is only saved as-is when it is itself a User; any
			// other gets a new User, as a first successful login by name does.
			if (user == null && userPrincipal instanceof User) {
				// The principal object itself is saved, with its own credentials, names and other
				// fields.
				user = (User) userPrincipal;
			} else {
				if (user == null) {
					user = new User(userPrincipal.getUsername());
				}
				// The password and name fields come from the principal, and other stored fields
				// are kept.
				user.getUserCredentials().setPassword(userPrincipal.getPassword());
				user.setFirstName(userPrincipal.getFirstName());
				user.setMiddleName(userPrincipal.getMiddleName());
				user.setLastName(userPrincipal.getLastName());
			}

			// Hashing runs on both branches, including a principal saved as-is.
			user.getUserCredentials().hashUserCredentials();

			updateLoginDate(user);
			securityDAO.updateUser(user);

		} catch (Exception e) {
			throw new ServiceException("updateSuccessFulLogin Failed", e);
		}
	}

	@Override
	public List<Permission> getAllPermissions() throws ServiceException {
		try {
			return securityDAO.findAllPermissions();
		} catch (DAOException e) {
			throw new ServiceException("Get All Permissions Failed", e);
		}
	}

	@Override
	public List<User> findAppUsers(final SearchCriteria searchCriteria) throws ServiceException {
		try {
			// A null or empty DAO result gives an empty list, never null.
			List<User> appUsers = new ArrayList<>();
			
			List<SimpleUser> users = securityDAO.findAppUsers(searchCriteria);
			
			if(users != null && users.size() >0){
				for(SimpleUser person : users){
					// Each SimpleUser row is wrapped in a new User instead of being loaded as a
					// full stored user.
					appUsers.add(new User(person));
				}
			}

			return appUsers;
		} catch (DAOException e) {
			throw new ServiceException("Securityservice:findAppUsers failed", e);
		}
	}
	
	@Override
	public UserPrincipal getAuditUser(String userName) throws ServiceException {
		try {
			return securityDAO.getAuditUser(userName);
		} catch (DAOException e) {
			throw new ServiceException("Securityservice:getAuditUser failed", e);
		}
	}
	
	@Override
	public List<String> getUserIds() throws ServiceException{
		try {
			return securityDAO.getUserIds();
		} catch (Exception e) {
			logger.error("SecurityService.getUserIds() failed", e);
			throw new ServiceException("SecurityService.getUserIds() failed", e);
		}		
	}
	
	@Override
	public int updateUsers(List<String> userIds) throws ServiceException{
		// Counts only users that were found and saved; a null or empty list returns 0.
		int updateCount = 0;
		try {
			if (userIds != null && userIds.size() > 0) {
				for (String userId : userIds) {
					// getUser swallows not-found lookups, so unknown ids are logged and skipped
					// instead of failing.
					User user = getUser(userId);
					if (user != null) {
						// A ServiceException from updateUser is caught below and wrapped again,
						// stopping the loop for the remaining ids.
						updateUser(user); 
						updateCount++;
					}
					else {
						logger.info("SecurityService.updateUsers(): User not found for UserId = " + userId);
					}
				}
			}
			return updateCount;
		} catch (Exception e) {
			logger.error("SecurityService.updateUsers(): failed", e);
			throw new ServiceException("SecurityService.updateUsers(): failed", e);
		}		
	}
	
	@Override
	public List<User> getSubmittedRegistrations(Integer visnId, Integer facilityId) throws ServiceException{
		try {
			// The registration queries below pass the VISN and facility ids to the DAO unchanged
			// and add only logging and wrapping.
			return securityDAO.getSubmittedRegistrations(visnId, facilityId);
		} catch (Exception e) {
			logger.error("SecurityService.getSubmittedRegistrations(): failed", e);
			throw new ServiceException("SecurityService.getSubmittedRegistrations(): failed", e);
		}		
	}	

	@Override
	public List<User> getNewRegistrations(Integer visnId, Integer facilityId) throws ServiceException{
		try {
			return securityDAO.getNewRegistrations(visnId, facilityId);
		} catch (Exception e) {
			logger.error("SecurityService.getNewRegistrations(): failed", e);
			throw new ServiceException("SecurityService.getNewRegistrations(): failed", e);
		}		
	}
	
	@Override
	public List<User> getSubmittedRegistrationsForDmp(Integer visnId, Integer facilityId) throws ServiceException{
		try {
			return securityDAO.getSubmittedRegistrationsForDmp(visnId, facilityId);
		} catch (Exception e) {
			logger.error("SecurityService.getSubmittedRegistrationsForDmp(): failed", e);
			throw new ServiceException("SecurityService.getSubmittedRegistrationsForDmp(): failed", e);
		}		
	}

	/**
	 * Accessors let the collaborators be set without field injection.
	 */
	public SecurityDAO getSecurityDAO() {
		return securityDAO;
	}

	public void setSecurityDAO(SecurityDAO securityDAO) {
		this.securityDAO = securityDAO;
	}

	public LdapPersonService getLdapPersonService() {
		return ldapPersonService;
	}

	public void setLdapPersonService(LdapPersonService ldapPersonService) {
		this.ldapPersonService = ldapPersonService;
	}

	public MergeService getMergeService() {
		return mergeService;
	}

	public void setMergeService(MergeService mergeService) {
		this.mergeService = mergeService;
	}
}
