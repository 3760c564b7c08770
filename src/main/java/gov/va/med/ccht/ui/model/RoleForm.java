/*
 * Carries a role between the role page and its handlers, empty for a new role or filled from a
 * Role, with the permissions reduced to their names.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.ui.model.Form;

import java.util.ArrayList;
import java.util.List;

/**
 * A role on the role page: its name, description and the names of its permissions.
 */
public class RoleForm extends Form {

	private String name;
	private String description;
	/**
	 * Starts as an empty array, so a new form never returns null here, though the setter can still
	 * store null.
	 */
	private String[] selectedPermissions = new String[0];

	public RoleForm() {
	}

	/**
	 * A null role id stays null rather than becoming the text "null"; otherwise the id is its
	 * String.valueOf, so 7 becomes "7".
	 */
	public RoleForm(Role role) {
		setId(role.getId() == null ? null : String.valueOf(role.getId()));
		name = role.getName();
		description = role.getDescription();
		List<String> names = new ArrayList<String>();
		for (Permission permission : role.getPermissions()) {
			names.add(permission.getName());
		}
		// Names keep the order role.getPermissions() iterates in, and repeated names are not
		// removed.
		selectedPermissions = names.toArray(new String[names.size()]);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String[] getSelectedPermissions() {
		return selectedPermissions;
	}

	public void setSelectedPermissions(String[] selectedPermissions) {
		this.selectedPermissions = selectedPermissions;
	}
}
