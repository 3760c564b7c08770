/*
 * JPA entity on ht.ROLE_PERMISSION that links one role to one permission, with audit columns
 * inherited from CCHTAuditFields. The two sides are fetched differently, so reading the permission
 * of a loaded row needs no further query, but reading its role may.
 */
package gov.va.med.fw.security;

import gov.va.med.ccht.model.CCHTAuditFields;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One permission granted by one role.
 */
@Entity
@Table(schema = "ht", name = "ROLE_PERMISSION")
public class RolePermission extends CCHTAuditFields {

	private static final long serialVersionUID = -1981560372180713964L;

	private Long id;
	private Role role;
	private Permission permission;

	/**
	 * The database assigns the id on insert, so it stays null until the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ROLE_PERMISSION_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Lazy, so the role is loaded only when first read, which needs the persistence session to
	 * still be open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLE_ID")
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * Eager, so the permission is loaded together with this row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "PERMISSION_ID")
	public Permission getPermission() {
		return permission;
	}

	public void setPermission(Permission permission) {
		this.permission = permission;
	}
}
