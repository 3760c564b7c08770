/*
 * JPA entity for the ht.ROLE table that also acts as a Spring Security GrantedAuthority whose
 * authority string is the role name. Permissions are held through RolePermission link entities in
 * an eagerly fetched, fully cascaded one-to-many. getPermissions flattens those links into plain
 * permissions. setPermissions compares a requested set with the existing links, detaching links
 * that are no longer wanted and creating audited ones for new permissions. The inactive flag and
 * date are transient and are not persisted.
 */
package gov.va.med.fw.security;

import gov.va.med.ccht.model.CCHTAuditFields;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.security.core.GrantedAuthority;

/**
 * A grantable authority.
 */
@Entity
@Table(schema="ht",name="ROLE")
public class Role extends CCHTAuditFields implements GrantedAuthority {
	private static final long serialVersionUID = -4464647987438818049L;

	public final static String DEFAULT_CCHT_APP_ROLE = "CCHT_USER";

	public final static String DEFAULT_OHRS_APP_ROLE = "OHRS_USER";
	
	private Long id;
	private String name;
	private String description;
	private boolean inactive = false;
	private Date inactiveDate = null;
	/**
	 * Created on first access by getInternalPermissions, so callers never see null.
	 */
	private Set<RolePermission> internalPermissions = null;
	
	public Role() {
	}
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ROLE_ID", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * Transient, so neither the inactive flag nor its date maps to a column; both start at their
	 * defaults on each load.
	 */
	@Transient
	public boolean isInactive() {
		return inactive;
	}

	public void setInactive(boolean inactive) {
		this.inactive = inactive;
	}

	@Transient
	public Date getInactiveDate() {
		return inactiveDate;
	}

	public void setInactiveDate(Date inactiveDate) {
		this.inactiveDate = inactiveDate;
	}

	@Column(name = "DESCRIPTION")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Builds a new set on every call, so changing it does not affect the role's links; links that
	 * share a permission collapse to one entry.
	 */
	@Transient
	public Set<Permission> getPermissions() {
		Set<Permission> permissions = new HashSet<Permission>();
		Iterator iter = getInternalPermissions().iterator();
		while(iter.hasNext()) {
			RolePermission rolePermission = (RolePermission)iter.next();
			permissions.add(rolePermission.getPermission());
		}
		return permissions;
	}

	/**
	 * Permissions must be non-null. Links whose permission is still requested are kept untouched,
	 * the rest are removed and unlinked, and each permission left over gets a new link stamped
	 * with the username and current time. For example, old {A,B} and requested {B,C} keep B's
	 * link, drop A's and create one for C.
	 */
	public void setPermissions(Set<Permission> permissions, String username) {
		Set<Permission> newSet = new HashSet<Permission>();
		newSet.addAll(permissions);
		
		// Keyed by permission so the loop below can find the link to drop; if two links share a
		// permission, only the last one iterated stays in the map.
		Map<Permission,RolePermission> oldMap = new HashMap<Permission,RolePermission>();
		Iterator oldIter = getInternalPermissions().iterator();
		while(oldIter.hasNext()) {
			RolePermission rolePermission = (RolePermission)oldIter.next();
			oldMap.put(rolePermission.getPermission(), rolePermission);
		}
		Iterator oldKeyIter = oldMap.keySet().iterator();
		while(oldKeyIter.hasNext()) {
			Permission permission = (Permission)oldKeyIter.next();
			if (newSet.contains(permission)) {
				newSet.remove(permission);
			} else {
				RolePermission delRolePermission = oldMap.get(permission);
				getInternalPermissions().remove(delRolePermission);
				// Clearing the back-reference means the removed link no longer points at this
				// role.
				delRolePermission.setRole(null);
			}
		}
		Iterator newIter = newSet.iterator();
		while(newIter.hasNext()) {
			Permission permission = (Permission)newIter.next();
			RolePermission rolePermission = new RolePermission();
			rolePermission.setPermission(permission);
			rolePermission.setRole(this);
			rolePermission.setRecordCreatedBy(username);
			rolePermission.setRecordModifiedBy(username);
			rolePermission.setRecordCreatedDate(Calendar.getInstance().getTime());
			rolePermission.setRecordModifiedDate(Calendar.getInstance().getTime());
			getInternalPermissions().add(rolePermission);
		}
	}

	/**
	 * Eager fetch with cascade ALL means the links load with the role and are saved or deleted
	 * along with it. Because the annotations sit on getters, the persistence provider reads and
	 * writes this collection through this getter and setter.
	 */
	@OneToMany(mappedBy="role", targetEntity=RolePermission.class,fetch=FetchType.EAGER,cascade={CascadeType.ALL} )
	public Set<RolePermission> getInternalPermissions() {
		if (internalPermissions == null) {
			internalPermissions = new HashSet<RolePermission>();
		}		
		return internalPermissions;
	}
	public void setInternalPermissions(Set<RolePermission> internalPermissions) {
		this.internalPermissions = internalPermissions;
	}

	@Column(name = "ROLE_NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Spring Security sees the role name as the authority, so a null name yields a null authority.
	 */
	@Transient
	public String getAuthority() {
		return getName();
	}
	
	/**
	 * Orders roles by name. A null own name sorts first, a null target name sorts after, and any
	 * argument that is not a Role compares as equal.
	 */
	public int compareTo(Object obj) {
		if (name == null) return -1;
		if ((obj != null) && (Role.class.isAssignableFrom(obj.getClass()))) {
			Role target = (Role)obj;
			if (target.name == null) return 1;
			return name.compareTo(target.name);
		} else {
			return 0;
		}
		
	}

}
