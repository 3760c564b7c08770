/*
 * Maps one row of the ht.APP_USER_GROUP table, which links a User to a UserGroup, and inherits the
 * audit columns from CCHTAuditFields. User.addUserGroup attaches a membership to its owner.
 */
package gov.va.med.ccht.model;

import gov.va.med.ccht.model.terminology.UserGroup;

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
 * A user's membership of a user group.
 */
@Entity
@Table(schema = "ht", name = "APP_USER_GROUP")
public class AppUserGroup extends CCHTAuditFields {

	private static final long serialVersionUID = 3990440981519924391L;

	private Long id;
	private User user;
	private UserGroup userGroup;

	/**
	 * Null until the row is inserted, because the database assigns the identity value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "APP_USER_GROUP_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * This side owns the APP_USER_ID join column that User.getUserGroups maps by "user", so it
	 * must be set before saving. The user loads lazily, while the group loads with the row.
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
	@JoinColumn(name = "USER_GROUP_ID")
	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}
}
