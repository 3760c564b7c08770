package gov.va.med.ccht.controller;

import edu.emory.mathcs.backport.java.util.Arrays;

import gov.va.med.ccht.ui.model.RoleForm;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This controller is used to display and maintain roles.
 * 
 */
@Controller
public class ManageRolesController extends CchtController
{
	// ================= Logic ====================================

	/**
	 * Bind string fields to this controller. This is a security measure.
	 * 
	 * @param binder
	 */
	@InitBinder
	public void initBinder(WebDataBinder binder)
	{
		// Only these request parameters are bound onto RoleForm and all others are ignored, so a
		// new form field must be listed here or it keeps its default.
		String[] allowedFields = 
		{
				"id", "name", "description",  "selectedPermissions"
		};
		binder.setAllowedFields(allowedFields);
	}

	
	/**
	 * Populate the list of roles for display in the browser. Called by Ajax.
	 * 
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/roles")
	@ResponseBody
	public Map<String, Object> roleList() throws Exception
	{
		Map<String, Object> results = new HashMap<String, Object>();
		List<SimpleRole> simpleRoles = securityService.getAllSimpleRoles();
		results.put("roles", simpleRoles);
		return results;
	}

	
	@RequestMapping(value = "/roleSelect.html")
	public String roleSelect() throws Exception
	{
		return "roleSelect";
	}

	
	@RequestMapping(value = "/roleEdit.html", method = RequestMethod.GET)
	public String roleNewOrEdit(ModelMap model, @RequestParam(required = false) Long roleId) throws Exception
	{
		// Create a list of existing role names. The 
		// role being edited should not be in the list.
		List<String> roleNames = new ArrayList<String>();
		// Every name is lowercased. The removal below must use the same lowercase form or it will
		// not match.
		securityService.getAllRoles().forEach(r -> roleNames.add(r.getName().toLowerCase()));

		// If we have a role id, we are editing an existing one. 
		// Otherwise, create a new empty role.
		Role role = new Role();
		if (roleId != null)
		{
			role = securityService.getRoleById(roleId);
			// List.remove drops one occurrence, so the edited role's current name is not reported
			// as already taken.
			roleNames.remove(role.getName().toLowerCase());
		}

		// Create a form for the jsp. Add the existing roles,
		// then bind the form to the jsp.
		RoleForm form = new RoleForm(role);
		model.put("command", form);
		model.put("existingRoleNames", roleNames);

		// Populate the list of permissions on screen.
		populatePermissionsCheckboxGroup(model, form);
		
		return "roleEdit";
	}

	
	/**
	 * Puts a map of all permission ids to permission names in the model.
	 */
	private void populateReferenceData(ModelMap model) throws ServiceException 
	{
		Map<Long, String> allPermissions = new LinkedHashMap<Long, String>();

		for (Permission p: securityService.getAllPermissions()) {
			allPermissions.put(p.getId(), p.getName());
		}
		model.put("allRolesMap", allPermissions);
	}	


	/**
	 * Populate the checkboxes on the role page.
	 * 
	 * @param model
	 * @param form
	 * @throws ServiceException
	 */
	private void populatePermissionsCheckboxGroup(ModelMap model, RoleForm form) throws ServiceException 
	{
		List<Permission> allPermissions = securityService.getAllPermissions();

		List<String> selectedPermissions = new ArrayList<String>(Arrays.asList(form.getSelectedPermissions()));

		// Map containing the permission objects to display. The value of the map is 
		// the "is selected indicator".
		Map<Permission, Boolean> permissions = new LinkedHashMap<Permission, Boolean>();
		
		for (Permission p: allPermissions) 
		{
			// Every permission appears once, in getAllPermissions order kept by the LinkedHashMap.
			// It is checked when its name is among the form's selected names.
			if (selectedPermissions.contains(p.getName())) {
				permissions.put(p, true);
			} else {
				permissions.put(p, false);
			}
		}
		
		// Put the data in the model for screen display.
		model.put("permissionCheckBoxes", permissions);
	}	


	@RequestMapping(value = "/roleEdit.html", method = RequestMethod.POST)
	public String submitRoleNewOrEdit(@ModelAttribute("command")RoleForm roleForm, 
			ModelMap model, HttpServletRequest request) throws Exception 
	{
		// First, try to see if the role exists already.
		Role role = securityService.getRole(roleForm.getName());
		
		// If we have an ID, look the role up by ID instead. This covers
		// the case where the user has changed the role name before saving.
		if (StringUtils.isNotEmpty(roleForm.getId()) && !roleForm.getId().equals("null"))
		{
			// An id that is empty or the literal text "null" keeps the name lookup above. Any
			// other non-numeric id makes parseLong throw NumberFormatException.
			Long roleId = Long.parseLong(roleForm.getId());
			// The id lookup replaces the name lookup, so a renamed role updates the same record
			// instead of being saved as a new one.
			role = securityService.getRole(EntityKeyFactory.createEntityKey(roleId, Role.class));
		}
		
		boolean newRole = false;
		// Null only when neither lookup found a role. Only then are the created-by and
		// created-date fields set.
		if (role == null)
		{
			// A new role.
			role = new Role();
			newRole = true;
		} 
		
		String username = SecurityContextHelper.getCurrentUser().getUsername();
		Date currentDate = Calendar.getInstance().getTime();

		// Update the role.
		role.setName(roleForm.getName());
		role.setDescription(roleForm.getDescription());
		role.setRecordModifiedDate(currentDate);
		role.setRecordModifiedBy(username);
		if (newRole)
		{
			role.setRecordCreatedBy(username);
			role.setRecordCreatedDate(currentDate);
		} 
		else 
		{
			// The count is a short, so the cast wraps past 32767.
			role.setRecordModifiedCount((short) (role.getRecordModifiedCount() + 1));
		}
		
		Set<Permission> permissions = new HashSet<Permission>();
		List<Permission> allPermissions = securityService.getAllPermissions();
		// Permissions are matched by name, not id. Selected names that match no existing
		// permission are dropped, and repeated names collapse into one entry of the set.
		List<String> selectedPermissions = new ArrayList<String>(Arrays.asList(roleForm.getSelectedPermissions()));

		// Collect the permissions we have chosen from the screen.
		for (Permission p: allPermissions)
		{
			if (selectedPermissions.contains(p.getName()))	
			{
				permissions.add(p);
			}
		}
		
		// The new set replaces the role's permissions. With nothing selected, the role is saved
		// with an empty set.
		role.setPermissions(permissions, username);
		
		// Save the role.		
		if (newRole)
		{
			securityService.updateRole(role);	
			userNotifier.notifyUserOnceWithMessage(request, "The role was added successfully.");
		} 
		else 
		{
			securityService.updateRole(role);
			userNotifier.notifyUserOnceWithMessage(request, "The role was updated successfully.");
		}

		// Return back to role select.
		return "redirect:" + basePath + "roleSelect.html";
	}
}
