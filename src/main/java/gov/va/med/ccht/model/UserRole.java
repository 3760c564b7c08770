/*
 * Maps one row of ht.USER_ROLE, which joins a User to a SimpleRole. It is the owning side of
 * User.getRoles, so its user must be set for the row to reference the user.
 */
package gov.va.med.ccht.model;

import gov.va.med.fw.security.SimpleRole;

import java.io.Serializable;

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
 * One role held by one user.
 */
@Entity
@Table(schema = "ht", name = "USER_ROLE")
public class UserRole implements Serializable {

	private static final long serialVersionUID = -3005563612813405741L;

	private Long id;
	private User user;
	private SimpleRole role;

	public UserRole() {
	}

	/**
	 * Sets only this side of the link. The caller must also add the role to the user's roles for
	 * the cascade from User to save it.
	 */
	public UserRole(User user, SimpleRole role) {
		this.user = user;
		this.role = role;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "USER_ROLE_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The user loads lazily, while the role loads with the row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "APP_USER_ID")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ROLE_ID")
	public SimpleRole getRole() {
		return role;
	}

	public void setRole(SimpleRole role) {
		this.role = role;
	}
}
