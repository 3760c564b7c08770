/*
 * Provides Hibernate-backed data access for users, roles, permissions, registrations and holidays,
 * and acts as the Spring Security user lookup. Every method works on the session bound to the
 * current transaction of the injected SessionFactory, so calls made within one transaction share
 * that session and its cached entities. loadUserByUsername chains getUserByName,
 * getRolesByUserName and getRoleByName to build a user's authorities. Several query methods wrap
 * any failure in DAOException, while the others let persistence exceptions pass through unchanged.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.RolePermission;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class SecurityDAOImpl implements SecurityDAO {

    private Logger logger = Logger.getLogger(SecurityDAOImpl.class);

    /**
     * Injected by Spring; setSessionFactory can replace it by hand.
     */
    @Autowired
    private SessionFactory sessionFactory;

    /**
     * Returns the transaction's current session rather than opening a new one. Entities saved or
     * removed here are written when that session flushes, at the latest when the transaction
     * commits.
     */
    protected Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    public User getUserByName(String userId) {

        String sql = "select * from ht.app_user where user_name = :userId";

        // The match on user name is exact, unlike getAuditUser. getSingleResult throws
        // NoResultException when no row matches rather than returning null, and loadUserByUsername
        // relies on that exception.
        return getSession().createNativeQuery(sql, User.class).setParameter("userId", userId).getSingleResult();
    }

    @Override
    public void deleteUserRole(UserRole userRole) {
        // Both checks throw IllegalArgumentException before the session is touched, so a role
        // entry without an id never reaches remove.
        Validate.notNull(userRole, "Role identifier can not be null.");
        Validate.notNull(userRole.getId(), "Role identifier key can not be null.");
        getSession().remove(userRole);
    }

    @Override
    public List<User> getSubmittedRegistrations(Integer visnId, Integer facilityId) {

        // Uses the entity class name as the HQL entity name, so the query follows the mapped User
        // type.
        String sql = "select l from " + User.class.getName()
                + " l where l.registrationStatus.code != :registrationStatus";
        if (visnId != null && visnId > 0) {
            sql = sql + " and l.visn.id = :visnId";
            Query query = getSession().createQuery(sql);
            query.setParameter("registrationStatus", User.APPROVED);
            query.setParameter("visnId", visnId);
            return query.getResultList();
        } else if (facilityId != null && facilityId > 0) {
            sql = sql + " and l.facility.id = :facilityId";
            Query query = getSession().createQuery(sql);
            query.setParameter("registrationStatus", User.APPROVED);
            query.setParameter("facilityId", facilityId);
            return query.getResultList();
        } else {
            Query query = getSession().createQuery(sql);
            query.setParameter("registrationStatus", User.APPROVED);
            return query.getResultList();
        }
    }

    @Override
    public List<User> getNewRegistrations(Integer visnId, Integer facilityId) {

        String sql = "select l from " + User.class.getName()
                + " l where l.registrationStatus.code = :registrationStatus";
        if (visnId != null && visnId > 0) {
            sql = sql + " and l.visn.id = :visnId";
            Query query = getSession().createQuery(sql);
            query.setParameter("registrationStatus", "1");
            query.setParameter("visnId", visnId);
            return query.getResultList();
        } else if (facilityId != null && facilityId > 0) {
            sql = sql + " and l.facility.id = :facilityId";
            Query query = getSession().createQuery(sql);
            query.setParameter("registrationStatus", "1");
            query.setParameter("facilityId", facilityId);
            return query.getResultList();
        } else {
            Query query = getSession().createQuery(sql);
            query.setParameter("registrationStatus", "1");
            return query.getResultList();
        }
    }

    @Override
    public List<User> getSubmittedRegistrationsForDmp(Integer visnId, Integer facilityId) throws DAOException {

        try {

            // Parameters are collected first so the query is created once, after the string is
            // complete. Each key must match a named parameter in sql, or setParameter fails.
            Map<String, Object> params = new HashMap<>();

            params.put("registrationStatus", User.APPROVED);

            // Restricts results to registration reasons whose name contains "DMP" or equals
            // 'Training Center Staff'. Only null skips the visn or facility filter here, so a
            // visnId of 0 adds the condition l.visn.id = 0.
            String sql = "select l from " + User.class.getName()
                    + " l where l.registrationStatus.code != :registrationStatus and (l.registrationReason.name like '%DMP%' or l.registrationReason.name = 'Training Center Staff')";

            if (visnId != null) {
                sql = sql + " and l.visn.id = :visnId";
                params.put("visnId", visnId);
            } else if (facilityId != null) {
                sql = sql + " and l.facility.id = :facilityId";
                params.put("facilityId", facilityId);
            }

            Query query = getSession().createQuery(sql);

            for (String field : params.keySet()) {
                query.setParameter(field, params.get(field));
            }

            return query.getResultList();

        } catch (Exception e) {
            // Any failure, including one from binding or execution, is rethrown as DAOException
            // with the original cause kept.
            throw new DAOException("getSubmittedRegistrationsForDmp failed: ", e);
        }
    }

    @Override
    public void createUser(User user) {
        getSession().persist(user);
    }

    @Override
    public void updateUser(User user) {
        // Points each role entry back at this user before saving, so the association is written
        // with the right owner. getRoles must not return null here, or the loop throws.
        for (UserRole ur : user.getRoles()) {
            ur.setUser(user);
        }
        // saveOrUpdate inserts a transient user and reattaches a detached one for update.
        getSession().saveOrUpdate(user);
    }

    @Override
    public void updateRole(Role role) throws DAOException {
        getSession().saveOrUpdate(role);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Role> findAllRoles() throws DAOException {
        try {
            String sql = "select l from " + Role.class.getName() + " l";

            Query query = getSession().createQuery(sql);
            return query.getResultList();
        } catch (Exception e) {
            throw new DAOException("findAllRoles failed: ", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SimpleRole> findAllSimpleRoles() throws DAOException {
        try {
            // Returns all roles except the one with id 2020, sorted by name.
            String sql = "select l from " + SimpleRole.class.getName() + " l where l.id != 2020 order by l.name";
            return (List<SimpleRole>) getSession().createQuery(sql).getResultList();
        } catch (Exception e) {
            throw new DAOException("findAllRoles failed: ", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SimpleRole> findAllDMPRoles() throws DAOException {
        try {
            // Selects roles whose name contains "DMP" anywhere, sorted by name.
            String sql = "select l from " + SimpleRole.class.getName() + " l where l.name like '%DMP%' order by l.name";
            return (List<SimpleRole>) getSession().createQuery(sql).getResultList();
        } catch (Exception e) {
            throw new DAOException("findAllDMPRoles failed: ", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Permission> findAllPermissions() throws DAOException {
        try {
            String sql = "select l from " + Permission.class.getName() + " l";
            return (List<Permission>) getSession().createQuery(sql).getResultList();
        } catch (Exception e) {
            throw new DAOException("findAllPermissions failed: ", e);
        }
    }

    @Override
    public Role getRoleByName(String roleName) {
        // Both names are upper-cased, so the case does not matter. Returns the first match, or null
        // when there is none.
        String sql = "select l from " + Role.class.getName() + " l where UPPER(l.name) = UPPER(:roleName)";
        Query query = getSession().createQuery(sql);
        query.setParameter("roleName", roleName);
        @SuppressWarnings("unchecked")
        List<Role> list = query.getResultList();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public Role getRoleById(long id) {
        // get returns null when no role has that id. It checks the session cache before querying.
        return getSession().get(Role.class, id);
    }

    @Override
    public SimpleRole getSimpleRoleByName(String roleName) throws DAOException {
        try {
            String sql = "select l from " + SimpleRole.class.getName() + " l where l.name = :roleName";
            Query query = getSession().createQuery(sql);
            query.setParameter("roleName", roleName);
            // getSingleResult throws when zero or several roles share the exact name, and both
            // cases surface as DAOException.
            return (SimpleRole) query.getSingleResult();
        } catch (Exception e) {
            throw new DAOException("getSimpleRoleByName Failed ", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<String> getRolePermissionNames(String roleName) throws DAOException {
        try {
            // Walks from each role through its role-permission entries to the permission names.
            // The result is one name per entry, or an empty list when no role has that exact name.
            String sql = "select r.internalPermissions.permission.name from " + Role.class.getName()
                    + " r where r.name = :roleName";
            Query query = getSession().createQuery(sql).setParameter("roleName", roleName);
            return (List<String>) query.getResultList();
        } catch (Exception e) {
            throw new DAOException("getRolePermissionNames failed", e);
        }
    }

    @Override
    public UserPrincipal getAuditUser(String userName) throws DAOException {

        // Runs outside the try, so a null name throws IllegalArgumentException instead of
        // DAOException.
        Validate.notNull(userName);

        try {
            // Both names are upper-cased, so the case does not matter.
            Query query = getSession()
                    .createNativeQuery(
                            "select USER_NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME from ht.app_user where upper(USER_NAME) = upper(:userName)")
                    .setParameter("userName", userName);

            // Each row is an Object[] whose columns follow the select order: 0 is the user name, 1
            // the first name, 2 the middle name and 3 the last name.
            List<Object[]> results = (List<Object[]>) query.getResultList();
            if (results != null) {
                Iterator iterator = results.iterator();
                // Only the first matching row is used. Names that differ only in case collapse to
                // whichever row comes first.
                if (iterator.hasNext()) {
                    Object[] result = (Object[]) iterator.next();
                    UserPrincipalImpl user = new UserPrincipalImpl((String) result[0]);
                    user.setFirstName((String) result[1]);
                    user.setMiddleName((String) result[2]);
                    user.setLastName((String) result[3]);
                    return user;
                }
            }
            // With no match, a principal carrying just the given name is returned, so callers
            // always get a non-null principal.
            return new UserPrincipalImpl(userName);
        } catch (Exception e) {
            throw new DAOException("getAuditUser failed", e);
        }
    }

    @Override
    public List<FederalHoliday> findHolidays(int year) throws DAOException {
        try {
            // Keeps only holidays whose activeDate falls in the given year, as extracted by the
            // HQL year() function.
            String sql = "select h from " + FederalHoliday.class.getName() + " h where year(h.activeDate) = :year";
            Query query = getSession().createQuery(sql).setParameter("year", year);
            return (List<FederalHoliday>) query.getResultList();
        } catch (Exception e) {
            throw new DAOException("findHolidays failed: ", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<String> getUserIds() throws DAOException {
        try {
            // A single-column native query returns one plain value per row rather than Object[]
            // arrays.
            Query query = getSession().createNativeQuery("select USER_NAME from ht.app_user");
            return (List<String>) query.getResultList();
        } catch (Exception e) {
            throw new DAOException("getAuditUser failed", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SimpleUser> findAppUsers(SearchCriteria searchCriteria) throws DAOException {

        try {
            if (StringUtils.isNotEmpty(searchCriteria.getSAMAccountName())) {
                // Compares account names case-insensitively by upper-casing both sides.
                String sql = "select l from " + SimpleUser.class.getName()
                        + " l where upper(l.userCredentials.userID) = upper(:userId)";

                return (List<SimpleUser>) getSession().createQuery(sql)
                        .setParameter("userId", searchCriteria.getSAMAccountName()).getResultList();

            } else if (StringUtils.isNotEmpty(searchCriteria.getLastName())) {
                String sql = "select l from " + SimpleUser.class.getName() + " l where l.lastName = :lastName";

                Query query = getSession().createQuery(sql);

                // When a first name is given, the query is rebuilt from the extended string,
                // because the earlier Query was created from the shorter one. The first name
                // matches as a prefix, so "Jo" becomes "Jo%" and matches "John".
                if (StringUtils.isNotEmpty(searchCriteria.getFirstName())) {
                    sql += " and l.firstName like :firstName";
                    query = getSession().createQuery(sql);
                    query.setParameter("firstName", searchCriteria.getFirstName() + "%");
                }
                query.setParameter("lastName", searchCriteria.getLastName());

                return (List<SimpleUser>) query.getResultList();

            } else if (searchCriteria.getRoles().size() > 0) {

                // The map keys equal the named parameters appended below, so the binding loop sets
                // exactly the parameters present in sql.
                Map<String, Object> map = new HashMap<>();
                map.put("roles", searchCriteria.getRoles());

                String sql = "select l from " + SimpleUser.class.getName()
                        + " l where l.id in (select distinct ur.user.id from " + UserRole.class.getName()
                        + " ur where ur.role.name in (:roles))";

                if (searchCriteria.getVisns() != null && searchCriteria.getVisns().size() > 0) {
                    sql += " and l.visn.id in (select v.id from " + SimpleVisn.class.getName()
                            + " v where v.name in (:visns))";
                    map.put("visns", searchCriteria.getVisns());
                }

                if (searchCriteria.getStations() != null && searchCriteria.getStations().size() > 0) {
                    sql += " and l.facility.id in (select f.id from " + SimpleFacility.class.getName()
                            + " f where f.stationNumber in (:stations))";
                    map.put("stations", searchCriteria.getStations());
                }
                if (searchCriteria.getVendors() != null && searchCriteria.getVendors().size() > 0) {
                    sql += " and l.vendor.id in (select ven.id from " + Vendor.class.getName()
                            + " ven where ven.name in (:vendors))";
                    map.put("vendors", searchCriteria.getVendors());
                }

                Query query = getSession().createQuery(sql);

                for (String field : map.keySet()) {
                    query.setParameter(field, map.get(field));
                }

                return (List<SimpleUser>) query.getResultList();
            } else {
                // Turned into DAOException by the catch below.
                throw new Exception("findAppUsers failed: Invalid Search criteria");
            }
        } catch (Exception e) {
            throw new DAOException("findAppUsers failed", e);
        }
    }

    /**
     * Loads the User from the database.
     */
    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {

        try {

            // Builds the security principal in three steps: the user record, its role names, then
            // the permissions of those roles.
            User user = getUserByName(username);
            if (user == null) {
                throw new UsernameNotFoundException("Sorry, no user with the name '" + username + "' was found.");
            }

            Collection<SimpleRole> simpleRoles = getRolesByUserName(username);

            List<String> masterRoles = new ArrayList<>();
            // Takes names from SimpleRole or Role elements and skips anything else.
            for (Object obj : simpleRoles) {

                if (obj instanceof SimpleRole) {
                    masterRoles.add(((SimpleRole) obj).getName());
                } else if (obj instanceof Role) {
                    masterRoles.add(((Role) obj).getName());
                }
            }

            // Every loaded user gets CCHT_USER, even one with no role rows, and the check keeps it
            // from being added twice.
            if (!masterRoles.contains("CCHT_USER")) {
                masterRoles.add("CCHT_USER");
            }
            user.setLdapRoles(new HashSet<>(masterRoles));

            // Retrieve permissions from their roles and add them to the roles collection
            Set<String> permissions = new HashSet<>();
            // Looks up each role name again, case-insensitively. Names with no matching Role
            // contribute no permissions.
            for (String roleName : masterRoles) {
                Role role = getRoleByName(roleName); // get role object
                if (role != null) {
                    if (role.getPermissions() != null) {
                        for (Permission permission : role.getPermissions()) {
                            permissions.add(permission.getName());
                        }
                    }
                }
            }

            // Authorities combine permission names, role names and the username itself, with the
            // set removing duplicates. For example, user u with role X holding permissions P and Q
            // gets P, Q, X, CCHT_USER and u, plus any permissions of CCHT_USER.
            permissions.addAll(masterRoles);
            permissions.add(username);

            List<GrantedAuthority> roles = new ArrayList<>(permissions.size());
            for (String element : permissions) {
                roles.add(new SimpleGrantedAuthority(element));
            }
            user.setAuthorities(roles);

            return user;

        } catch (NoResultException e) {
            throw new UsernameNotFoundException("No result found for username = " + username, e);
        } catch (Exception e) {
            // Any other failure is wrapped in an unchecked RuntimeException that keeps the cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SimpleRole> getRolesByUserName(String userName) {
        // The distinct keyword returns each role once, even if it is assigned to the user more
        // than once. The user ID match is exact.
        String sql = "select distinct ur.role from " + UserRole.class.getName()
                + " ur where ur.user.userCredentials.userID = :userName";
        Query query = getSession().createQuery(sql).setParameter("userName", userName);
        return query.getResultList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, UserPrincipal<?>> findUsersWithAnyRole(List<String> roleNames) {
        // Returns an empty map without querying when no role names are given.
        if (roleNames == null || roleNames.size() == 0) {
            return new HashMap<>();
        }
        // Each row holds the user ID at index 0 and the user at index 1, and distinct removes
        // repeats from users who hold several of the listed roles.
        String sql = "select distinct ur.user.userCredentials.userID, ur.user from " + UserRole.class.getName()
                + " ur where ur.role.name in (:roleNames)";

        List<Object[]> rows = getSession().createQuery(sql).setParameterList("roleNames", roleNames).getResultList();

        Map<String, UserPrincipal<?>> results = new HashMap<>();
        for (Object[] row : rows) {
            // The map is keyed by user ID, so a later row with the same ID replaces an earlier
            // one.
            results.put((String) row[0], (UserPrincipal<?>) row[1]);
        }

        return results;
    }

    @Override
    public void deleteEntity(Object obj) throws DAOException {
        getSession().delete(obj);
    }

    @Override
    public void flush() {
    }

    @Override
    public void persist(Role role) {
        getSession().persist(role);
    }

    @Override
    public void persist(UserRole userRole) {
        getSession().persist(userRole);
    }

    @Override
    public void remove(Role role) {
        getSession().remove(role);
    }

    @Override
    public void remove(UserRole userRole) {
        getSession().remove(userRole);
    }

    @Override
    public Object getByKey(EntityKey<?> entityKey) {

        // Loads by the key's entity class and key value, and returns null when no such row exists.
        return getSession().get(entityKey.getEntityClass(), entityKey.getKeyValue());
    }

    @Override
    public void deleteRole(Role role) {
        getSession().remove(role);
    }

    @Override
    public void deleteRolePermissionsFromRole(Role role) {
        // Deletes each role-permission entry of the role one by one. The Role and the Permission
        // entities themselves are not deleted.
        if (role.getInternalPermissions() != null) {
            for (RolePermission rolePermission : role.getInternalPermissions()) {
                getSession().delete(rolePermission);
            }
        }
    }

}
