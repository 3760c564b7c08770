/*
 * Spring MVC controller for the page where an administrator edits another user's account, or
 * approves or denies that user's registration. The GET handler and the Reset handler load the
 * stored User, copy it into a UserForm through securityConversionService, fill the form's id
 * fields, and put reference lists, role flags and a role checkbox map into the model for the
 * "manageUsersEdit" view. The submit handler goes the other way: it turns the bound ids back into
 * TermTypes, merges role choices with roles the editor cannot manage, converts the form onto the
 * User and saves it. It then mails the user when the registration status code changed, and
 * redirects to the page named by the form. Every handler depends on the logged-in user held by
 * CommonReferenceDataInterceptor, and on canEdit to decide who may change whom.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.controller.validators.ManageUserEditFormValidator;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.service.common.RegistrationService;
import gov.va.med.ccht.ui.common.UserNotifier;
import gov.va.med.ccht.ui.interceptor.CommonReferenceDataInterceptor;
import gov.va.med.ccht.ui.model.UserForm;
import gov.va.med.ccht.util.ESAPIValidationType;
import gov.va.med.ccht.util.ESAPIValidator;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller for the ShowManageUsersEdit page.
 */
@Controller
public class ManageUsersEditController extends CchtController {
	
	/**
	 * Sends the welcome or denied mail after a submit changes the registration status code to
	 * approved or to "3".
	 */
	@Autowired
	RegistrationService registrationService;
	
	@Autowired
    ManageUserEditFormValidator editFormValidator;
	
	/**
	 * Stores the one-time "User updated successfully." message shown after the redirect from
	 * submit.
	 */
	@Autowired
	protected UserNotifier userNotifier;
	
	/**
     * Never want spring to automatically bind entire command so only
     * bind the values we do want.
     * @param binder
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
    	   // Whitelist for request binding. Roles, VISN, facility, vendor, inactive reason and
    	   // denied reason arrive only as these id or name fields, and buildValidatedUserForm
    	   // rebuilds the TermType objects from them.
    	   String[] allowedFields = {"assignedRegistrationStatusId", "jobDescriptionId",
    			   "assignedUserGroup", "assignedFacilityId", "assignedVendorId",
    			   "assignedVisnId", "inactiveReasonId", "inactivationDateAsString", "registrationDeniedReasonId",
    			   "selectedRoles", "locked", "inactive"
    			   , "userName","registrationReason","fromPage", "returnPage"};
           
           // Any request parameter not in the list is ignored by the binder, so a posted form
           // cannot set other UserForm properties directly.
           binder.setAllowedFields(allowedFields);
    }
    
    /**
     * On the GET event, display the current user's user information in a UserForm.
     * @param model the spring model
     * @param userName the login name of the user in question
     * @param fromPage the page the user is arriving from
     * @throws Exception unhandled exceptions
     */
    @RequestMapping(value = "/ShowManageUsersEdit.html", method = RequestMethod.GET)
    public String buildForm(ModelMap model, @RequestParam String userName, @RequestParam String fromPage) throws Exception {    
    	
    	//Get the logged in user.
	    User currentUser = CommonReferenceDataInterceptor.getCurrentUserAsOrNull(User.class);
    	// The stored User is used for scope checks and for the facility and VISN ids; the form
    	// below only carries values for display and binding.
    	User user = securityService.getUser(userName);
	    // getUser supplies a UserForm for this login name, and the convert call then copies the
	    // stored User's values onto it.
	    UserForm userForm = this.getUser(userName);
	    
	    securityConversionService.convert(user, userForm);
	    // Must run after convert, because it reads the TermTypes that convert set and copies them
	    // into the plain id fields and flags the view binds to.
	    completeUserForm(userForm);
	    userForm.setFromPage(fromPage);
	    
    	//Populate reference data
    	model.addAttribute("userGroups", getUserGroups());
	    model.addAttribute("registrationStatuses", getRegistrationStatuses());
	    model.addAttribute("registrationDeniedReasons", getRegistrationDeniedReasons(true));
	    model.addAttribute("jobDescriptions", getJobDescriptions());
	    model.addAttribute("facilities", getFacilities(true));
	    model.addAttribute("vendors", getVendors(true));
	    model.addAttribute("visns", getVisns(true));
	    model.addAttribute("inactiveReasons", getInactiveReasons(true));
	    
	    // Both ids default to -1 when the user has no facility, no facility VISN, or no VISN, so
	    // the view always receives an Integer.
	    Integer assignedFacilitiesVisnId = this.getUsersAssignedFacilitiesAssignedVisn(user);
	    
	    Integer assignedVisnId = this.getUsersAssignedVisnId(user);
	    model.addAttribute("assignedFacilitiesVisnId", assignedFacilitiesVisnId);
	    model.addAttribute("assignedVisnId", assignedVisnId);
	    
	    // The same attribute is set again below from isApplicationAdmin, and that later value is
	    // the one the view receives.
	    boolean isCurrentUserAppAdmin = this.isLoggedInUserAppAdmin(currentUser);
	    model.addAttribute("isCurrentUserAppAdmin", isCurrentUserAppAdmin);

	    // Requires userForm.getAssignedRoles() to be non-null; completeUserForm only creates that
	    // list when the form has roles.
	    setRoles(model, userForm);
	    // This is a first value only: the VISN and Facility Administrator checks further down can
	    // override it to false.
	    model.addAttribute("canEdit", canEdit(currentUser, user));
	    model.addAttribute("isCurrentUserAppAdmin", isApplicationAdmin(currentUser));

	    // The fromPage value chooses the flow. "userSearch" returns to the search page,
	    // "approveReg" presets an approved status, and any other value is treated as the deny
	    // flow.
	    if (fromPage.equalsIgnoreCase("userSearch"))
	    {
	    	userForm.setReturnPage("manageUsersSearch.html");
	    }
	    else
	    {
	    	TermType registrationStatus = new TermType();
	    	
	    	// The approve flow forces the status to User.APPROVED and clears any denied reason, so
	    	// the form never shows both at once.
	    	if (fromPage.equalsIgnoreCase("approveReg"))
	    	{
	    		model.addAttribute("pageTitle", "Approve Registration");
	    		userForm.setAssignedRegistrationStatusId(User.APPROVED);
	    		registrationStatus.setValue(User.APPROVED);
	    		registrationStatus.setLabel("Approved");
	    		userForm.setRegistrationStatus(registrationStatus);
	    		userForm.setRegistrationDeniedReason(null);
	    		
	    		model.addAttribute("showRegistrationDenied", false);
	    		model.addAttribute("isDeny", false);
	    	}
	    	else
	    	{
	    		// The deny flow presets status "3", labelled "Denied", and shows the denied-reason
	    		// dropdown so that a reason can be picked.
	    		model.addAttribute("showRegistrationDenied", true);
	    		model.addAttribute("pageTitle", "Deny Registration");
	    		model.addAttribute("isDeny", true);
	    		model.addAttribute("disableRegDeniedDropdown", false);
	    		
	    		userForm.setAssignedRegistrationStatusId("3");
	    		registrationStatus.setValue("3");
	    		registrationStatus.setLabel("Denied");
	    		userForm.setRegistrationStatus(registrationStatus);
	    	}
	    	
	    	// Both registration flows, approve and deny, return to the registrations page after a
	    	// submit.
	    	userForm.setReturnPage("manageRegistrations.html");
	    }
	    
	    model.addAttribute("returnPage", userForm.getReturnPage());   
	    
	    // An existing denied reason overrides the flags set above: the reason is shown but its
	    // dropdown is disabled, and its value is copied into the bound id field.
	    TermType regDeniedReason = userForm.getRegistrationDeniedReason();
	    if (regDeniedReason != null)
	    {
	    	model.addAttribute("showRegistrationDenied", true);
	    	model.addAttribute("disableRegDeniedDropdown", true);
	    	userForm.setRegistrationDeniedReasonId(regDeniedReason.getValue());
	    }
	    
	    // A VISN Administrator may only edit, or see roles of, users whose VISN name matches their
	    // own; a user with no VISN is always out of scope.
	    if (currentUser.isRoleGranted("VISN Administrator"))
	    {
		    if (user.getVisn() == null || !user.getVisn().getName().equals(currentUser.getVisn().getName()))
		    {
		    	model.addAttribute("showRoles", false);
		    	model.addAttribute("canEdit", false);
		    }
	    }
	    
	    // A Facility Administrator gets the same restriction, but by facility name.
	    if (currentUser.isRoleGranted("Facility Administrator"))
	    {
		    if (user.getFacility() == null || !user.getFacility().getName().equals(currentUser.getFacility().getName()))
		    {
		    	model.addAttribute("canEdit", false);
		    	model.addAttribute("showRoles", false);
		    }
	    }
	    
	    // Builds the checkbox map in the key order of getAvailableRoles. For example, available
	    // {A, B, C} with assigned [B] gives {A=false, B=true, C=false}.
	    Map<String, String> availRoles=getAvailableRoles();
	    if (availRoles!=null)
	    {
		    // Copies the available role names into an array so that the map below follows their
		    // iteration order.
		    String[] allRoles=new String[availRoles.size()];
		    int i=0;
		    Iterator iter=availRoles.keySet().iterator();
		    while (iter.hasNext()){
		    	allRoles[i]=(String)iter.next();
		    	i++;
		    }
		    // The assigned roles also become selectedRoles, so the checkboxes bound to that field
		    // start checked.
		    List<String> assignedRoles= userForm.getAssignedRoles();  
		    String[] selectedRoles=new String[assignedRoles.size()];
		    i=0;
		    for (String role: assignedRoles){
		    	selectedRoles[i]=role;
		    	i++;
		    }
		    userForm.setSelectedRoles(selectedRoles);
		    // LinkedHashMap keeps the available-role order for rendering.
		    Map<String, Boolean> roles=new LinkedHashMap<String, Boolean>();
		    
		    for (String role:allRoles){
		        if(assignedRoles.contains(role))
		            roles.put(role, true);
		        else
		            roles.put(role, false);
		    }    
		    model.put("rolesMap",roles);
	    }
	
	    // The view is bound to the model attribute "command", which matches the @ModelAttribute
	    // name that submit reads.
	    model.addAttribute("command", userForm);
	    return "manageUsersEdit";
    }

    /**
     * If the user clicks the submit button, this logic will make sure that the
     * data validates and then save the data to the database via the service 
     * layer.
     * @param command holds the user information that was edited
     * @param result represents the binding result
     * @param request  The HttpServletRequest represents the request.
     * @return the view
     * @throws Exception unhandles exceptions
     */
    @RequestMapping(value = "/manageUsersEdit.html", method  =  RequestMethod.POST)
    public String submit(@ModelAttribute("command") @Valid UserForm command, BindingResult result, Model model, HttpServletRequest request) throws Exception {

    	// Must run first. It rebuilds the VISN, facility, vendor, role, inactive and denied-reason
    	// TermTypes from the bound ids, which the later steps and the conversion read.
    	buildValidatedUserForm(command);
    	
    	User user = securityService.getUser(command.getUserName());   
    	
    	User currentUser = CommonReferenceDataInterceptor.getCurrentUserAsOrNull(User.class);
    	// The same scope rule as the GET page is enforced again on the posted user name. A refusal
    	// throws AccessDeniedException and nothing is saved.
    	if (!canEdit(currentUser, user))
    	{
    		throw new AccessDeniedException(currentUser.getUsername() + " may not edit " + command.getUserName());
    	}
    	// For an Application Administrator editor, the role list becomes the posted roles plus
    	// every role already stored on the user. The stored Application Administrator role is only
    	// re-added when that role was also posted.
    	if (isLoggedInUserAppAdmin(currentUser))
    	{
    		Set<UserRole> roles = user.getRoles();
    		boolean appAdminRoleSelected = false;
    		List<TermType> currentAvailableRoles = command.getRoles();
    		// Scans the posted roles, comparing case-insensitively, to find out whether
    		// Application Administrator was ticked.
    		for (TermType type : currentAvailableRoles)
    		{
    			String name = type.getValue();
    			if (name.equalsIgnoreCase("Application Administrator"))
    			{
    				appAdminRoleSelected = true;
    				break;
    			}
    		}
    		
    		// Appends the stored roles as TermTypes with name as both value and label. For
    		// example, stored {Vendor, Application Administrator} with only Vendor posted adds
    		// Vendor but not Application Administrator.
    		for (UserRole role : roles)
    		{
    			String name = role.getRole().getName();
    			if (name.equalsIgnoreCase("Application Administrator"))
    			{
    				if (appAdminRoleSelected)
    				{
    					TermType newRole = new TermType(name, name);
    					currentAvailableRoles.add(newRole);
    				}
    			}
    			else
    			{
					TermType newRole = new TermType(name, name);
					currentAvailableRoles.add(newRole);
    			}
    		}
    		
    		command.setRoles(currentAvailableRoles);
    		
    		// selectedRoles is rebuilt from the labels of the merged list, because the save step
    		// below reads selectedRoles and not the TermType list.
    		String[] selectedRoleNames = new String[currentAvailableRoles.size()];
    		int i = 0;
    		for (TermType role : currentAvailableRoles)
    		{
    			selectedRoleNames[i] = role.getLabel();
    			i++;
    		}
    		command.setSelectedRoles(selectedRoleNames);
    	}
    	
    	// The status is forced from the flow again, so the approve or deny page cannot submit a
    	// different status. A fromPage of "userSearch" keeps the bound status id.
    	TermType registrationStatus = new TermType();
    	if (command.getFromPage().equalsIgnoreCase("approveReg"))  
    	{
    		command.setAssignedRegistrationStatusId(User.APPROVED);
    		registrationStatus.setValue(User.APPROVED);
    		registrationStatus.setLabel("Approved");
    		command.setRegistrationStatus(registrationStatus);
    		command.setRegistrationDeniedReason(null);
    	}
    	else if (command.getFromPage().equalsIgnoreCase("denyReg"))
    	{
    		command.setAssignedRegistrationStatusId("3");
    		registrationStatus.setValue("3");
    		registrationStatus.setLabel("Denied");
    		command.setRegistrationStatus(registrationStatus);
    	}
    	
    	// Read before convert overwrites the user. A missing status becomes "" so that the
    	// comparison after saving never deals with null.
    	String oldRegStatusCode = user.getRegistrationStatus()==null?"":user.getRegistrationStatus().getCode();
    	
    	// Merges the roles the editor cannot manage with the roles the editor selected, so saving
    	// never drops a role that was hidden on the page.
    	Map<String, String> availRoles=getAvailableRoles();
    	List<String> allRoles = new ArrayList<String>();
    	
    	// Save off all selected roles that are not available for managing
    	for (UserRole userRole : user.getRoles())
    	{
    		// A stored role name that is not a key of the available map is a role this editor
    		// cannot see. For example, stored {Vendor, Reports Only} with only Reports Only
    		// available keeps Vendor even when nothing is selected.
    		if (availRoles.get(userRole.getRole().getName()) == null)
    		{
    			// The user has a role assignment that this current manager cannot see, therefore it must be saved!
    			allRoles.add(userRole.getRole().getName());
    		}
    	}   
    	
    	// Save off all selected roles that are available for managing
    	for (String selectedRole : command.getSelectedRoles())
		{
			// Adds the selected roles, meaning the posted ones or the merged list built above for
			// an Application Administrator.
			allRoles.add(selectedRole);
		}
		// The final list replaces selectedRoles; the conversion below takes the user's new roles
		// from this field.
		command.setSelectedRoles(allRoles.toArray(new String[0]));
    	
    	// Copies the prepared form onto the stored User, then persists it. Everything above must
    	// be done before this point.
    	securityConversionService.convert(command, user);
    	securityService.updateUser(user);
    	// The saved status code is checked with ESAPIValidator against both cross-site scripting
    	// rules before it is compared or used for mail.
    	if (user.getRegistrationStatus() != null)
    	{
    		ESAPIValidator.validateStringInput(user.getRegistrationStatus().getCode(),ESAPIValidationType.CROSS_SITE_SCRIPTING_PERSISTENT);
    		ESAPIValidator.validateStringInput(user.getRegistrationStatus().getCode(),ESAPIValidationType.CROSS_SITE_SCRIPTING_REFLECTED);
    	}
    	String newRegStatusCode = user.getRegistrationStatus()==null?"":user.getRegistrationStatus().getCode();
    	 
    	// Mail goes out only when the status code actually changed. Re-saving an already approved
    	// user sends nothing, while a change from "" to User.APPROVED sends the welcome mail.
    	if (!oldRegStatusCode.equals(newRegStatusCode))
    	{
    		if (User.APPROVED.equals(newRegStatusCode))  //APPROVED!!!
 	       {
 	          registrationService.sendWelcomeMail(user);
 	       }
 	       else if ("3".equals(newRegStatusCode))   //DENIED!!!
 	       {
 	          registrationService.sendDeniedMail(user);
 	       }
    	}
    	
    	// returnPage is a bound request field, so the full redirect target is checked against the
    	// redirect whitelist before it is returned.
    	String redirectStr = "redirect:" + basePath + command.getReturnPage();
    	ESAPIValidator.validateStringInput(redirectStr,ESAPIValidationType.RedirectStr_WhiteList);
    	// The message is stored for the next page only, so it shows once after the redirect.
    	userNotifier.notifyUserOnceWithMessage(request,"User updated successfully.");
    	return redirectStr;
    }
    
    /**
     * Refreshes the model to its initial state.
     * @param command holds the user information that was edited
     * @param result represents the binding result
     * @return the view
     * @throws Exception unhandles exceptions
     */
    @RequestMapping(value = "/manageUsersEdit.html", method  =  {RequestMethod.GET,RequestMethod.POST}, params="Reset")
    public String refresh(@ModelAttribute("command") @Valid UserForm command, BindingResult result, ModelMap model) throws Exception {
		// Reset keeps only the user name, fromPage and returnPage from the posted form. Every
		// other posted value is discarded and reloaded from the database.
		User currentUser = CommonReferenceDataInterceptor.getCurrentUserAsOrNull(User.class);
	    String userName = command.getUserName();
	    String fromPage = command.getFromPage();
	    String returnPage = command.getReturnPage();
	    
	    // reload all information from the user from the database
	    User selectedUser = securityService.getUser(userName);
	    // The form is rebuilt the same way as on the GET page: getUser, then convert, then
	    // completeUserForm.
	    UserForm userForm = this.getUser(userName);
	    securityConversionService.convert(selectedUser, userForm);
	    completeUserForm(userForm);
	    userForm.setReturnPage(returnPage);
	    userForm.setFromPage(fromPage);
	    
	    //Populate reference data
	    model.addAttribute("userGroups", getUserGroups());
	    model.addAttribute("registrationStatuses", getRegistrationStatuses());
	    model.addAttribute("registrationDeniedReasons", getRegistrationDeniedReasons(true));
	    model.addAttribute("jobDescriptions", getJobDescriptions());
	    model.addAttribute("facilities", getFacilities(true));
	    model.addAttribute("vendors", getVendors(true));
	    model.addAttribute("visns", getVisns(true));
	    model.addAttribute("inactiveReasons", getInactiveReasons(true));
	    // Unlike the GET page, there is no VISN or Facility Administrator scope check here, so
	    // canEdit alone sets the flag.
	    setRoles(model, userForm);
	    model.addAttribute("canEdit", canEdit(currentUser, selectedUser));
	    model.addAttribute("isCurrentUserAppAdmin", isApplicationAdmin(currentUser));

	    Map<String, String> availRoles=getAvailableRoles();
	    if (availRoles!=null)
	    {
		    // The checkbox map comes from the roles stored on the user, not from the posted
		    // selection, so unsaved ticks are cleared.
		    setModelsRolesMap(model, availRoles, selectedUser.getRoles());
		    setUserFormsSelectedRoles(userForm);
	    }

	    	// The same fromPage rules as the GET page; both branches replace the returnPage copied
	    	// from the post.
	    	if (fromPage.equalsIgnoreCase("userSearch"))
	    	{
	    		userForm.setReturnPage("manageUsersSearch.html");
	    	}
	    	else
	    	{
	    		TermType registrationStatus = new TermType();
	    		
	    		if (fromPage.equalsIgnoreCase("approveReg"))
	    		{
	    			model.addAttribute("pageTitle", "Approve Registration");
	    			userForm.setAssignedRegistrationStatusId(User.APPROVED);
	    			registrationStatus.setValue(User.APPROVED);
	    			registrationStatus.setLabel("Approved");
	    			userForm.setRegistrationStatus(registrationStatus);
	    			userForm.setRegistrationDeniedReason(null);
	    			
	    			model.addAttribute("showRegistrationDenied", false);
	    			model.addAttribute("isDeny", false);
	    		}
	    		else
	    		{
	    			model.addAttribute("showRegistrationDenied", true);
	    			model.addAttribute("pageTitle", "Deny Registration");
	    			model.addAttribute("isDeny", true);
	    			model.addAttribute("disableRegDeniedDropdown", false);
	    			
	    			userForm.setAssignedRegistrationStatusId("3");
	    			registrationStatus.setValue("3");
	    			registrationStatus.setLabel("Denied");
	    			userForm.setRegistrationStatus(registrationStatus);
	    		}
	    		
	    		userForm.setReturnPage("manageRegistrations.html");
	    	}
	    
	    // As on the GET page, a stored denied reason is shown with its dropdown disabled.
	    TermType regDeniedReason = userForm.getRegistrationDeniedReason();
	    if (regDeniedReason != null)
	    {
	    	model.addAttribute("showRegistrationDenied", true);
	    	model.addAttribute("disableRegDeniedDropdown", true);
	    	userForm.setRegistrationDeniedReasonId(regDeniedReason.getValue());
	    }
	    model.addAttribute("command", userForm);
	    return "manageUsersEdit";
    }
    
    /**
     * set the roles map, available unser roles.
     * @param model
     * @param availRoles
     * @param currentRoles
     */
    private void setModelsRolesMap (ModelMap model, Map<String, String> availRoles, Set<UserRole> currentRoles){
    	        
    	     // Marks each available role as true when the user holds a role of that exact name.
    	     // For example, held {QIR Originator} with available {Vendor, QIR Originator} gives
    	     // {Vendor=false, QIR Originator=true}.
    	     Map<String, Boolean> roles=new LinkedHashMap<String, Boolean>();
    	     // Collects the held role names into a set so that each available role is a quick
    	     // membership test.
    	     Set<String> roleNames=new TreeSet<String>();

    	     Iterator roleIter=currentRoles.iterator();
    	     while (roleIter.hasNext()){
    	    	 UserRole role=(UserRole)roleIter.next();
    	    	 roleNames.add(role.getRole().getName());
    	     }
    	     
    	    Iterator iter=availRoles.keySet().iterator();    	   
    	    while (iter.hasNext()){
    	    	String role=(String)iter.next();
    	        if(roleNames.contains(role))
    	            roles.put(role, true);
    	        else
    	           roles.put(role, false);
    	    }    
    	    model.addAttribute("rolesMap",roles);

    }
    
    /**
     * set user form's roles. 
     * @param userForm
     */
    private void setUserFormsSelectedRoles(UserForm userForm){
    	  // Copies assignedRoles into the selectedRoles array so the matching checkboxes start
    	  // checked. This requires assignedRoles to be non-null.
    	  List<String> assignedRoles= userForm.getAssignedRoles();  
          String[] selectedRoles=new String[assignedRoles.size()];
          int i=0;
          for (String role: assignedRoles){
         	 selectedRoles[i]=role;
         	 i++;
          }
          userForm.setSelectedRoles(selectedRoles);
    	
    }

    /**
     * builds the user form, used for submit.
     * @param userForm
     * @throws Exception
     */
    private void buildValidatedUserForm(UserForm userForm) throws Exception {
        // Need to make sure that a 'Not Selected' option isn't returned and re-set to null.
        String assignedVisnId = userForm.getAssignedVisnId();
        if (assignedVisnId != null)
        {
        	// NEGATIVE_ONE is the dropdown's no-choice value; it clears the VISN instead of
        	// storing an id.
        	if (assignedVisnId.equalsIgnoreCase(NEGATIVE_ONE))
        	{
        		userForm.setVisn(null);
        	}
        	else 
        	{
        		// The VISN id goes into both value and label, and completeUserForm later reads the
        		// value back.
        		TermType newVisn = new TermType();
        		newVisn.setValue(assignedVisnId);
        		newVisn.setLabel(assignedVisnId);
        		userForm.setVisn(newVisn);
        	}
        }
        
        String assignedFacilityId = userForm.getAssignedFacilityId();
        if (assignedFacilityId != null)
        {
        	if (assignedFacilityId.equalsIgnoreCase(NEGATIVE_ONE))
        	{
        		userForm.setFacility(null);
        	}
        	else
        	{
        		// The facility id is stored as the value only, which is the field completeUserForm
        		// reads back.
        		TermType newFacility = new TermType();
        		newFacility.setValue(assignedFacilityId);
        		userForm.setFacility(newFacility);
        	}
        }
        
        String assignedVendorId = userForm.getAssignedVendorId();
        if (assignedVendorId != null)
        {
        	if (assignedVendorId.equalsIgnoreCase(NEGATIVE_ONE))
        	{
        		userForm.setVendor(null);
        	}
        	else
        	{
        		// The vendor id is stored as the label, not the value, matching completeUserForm,
        		// which reads the vendor label.
        		TermType newVendor = new TermType();
        		newVendor.setLabel(assignedVendorId);
        		userForm.setVendor(newVendor);
        	}
        }        
        
        // Each selected role name becomes a TermType with the name as both value and label. When
        // nothing is selected, an empty list is set rather than null, so the later loops in submit
        // can iterate safely.
        String[] assignedRoles = userForm.getSelectedRoles();
        if (assignedRoles != null) {
        	 List<TermType> updatedRoleAssignments = new ArrayList<TermType>();
        	 for (String name : assignedRoles) {
        		 TermType role = new TermType(name, name);                 
    			 updatedRoleAssignments.add(role);
        	 }
        	 userForm.setRoles(updatedRoleAssignments); 
		}
         else {                    
        	 userForm.setRoles(new ArrayList<TermType>());
	     }
        
        // A ticked lock box sets the lock date to the current time on every submit. An unticked or
        // null box leaves the date as bound, and nothing is cleared here.
        Boolean isLocked = userForm.getLocked();
        if (isLocked != null)
        {
        	if (isLocked)
        	{
        		userForm.setAccountLockDate(new Date());
        	}
        }
        
        // Inactivation fields are applied only when the box is ticked. An empty date string leaves
        // the inactive date unchanged.
        Boolean isInactive = userForm.getInactive();
        if (isInactive != null)
        {
        	if (isInactive)
        	{
        		if (StringUtils.isNotEmpty(userForm.getInactivationDateAsString()))
        		{
	        		// Uses the same MM/dd/yyyy pattern that completeUserForm formats with, so the
	        		// displayed date parses back to the same day.
	        		Date inactiveDate = DateUtils.parseDate(userForm.getInactivationDateAsString(), "MM/dd/yyyy");
	        		userForm.setInactiveDate(inactiveDate);
        		}
        		String inactiveReasonId = userForm.getInactiveReasonId();
        		if (inactiveReasonId != null)
        		{
        			TermType inactiveReason = new TermType();
        			inactiveReason.setValue(inactiveReasonId);
        			userForm.setInactiveReason(inactiveReason);
        		}
        	}
        }
        // Any bound denied-reason id is wrapped in a TermType, whatever the status. In the approve
        // flow, submit clears it again afterwards.
        String registrationDeniedReasonid = userForm.getRegistrationDeniedReasonId();
        if (registrationDeniedReasonid != null)
        {
        	TermType registrationDeniedReason = new TermType();
        	registrationDeniedReason.setValue(registrationDeniedReasonid);
        	userForm.setRegistrationDeniedReason(registrationDeniedReason);
        }
    }
    
    /**
     * complete user form, used for the edit and reset views.
     * @param userForm
     * @throws Exception
     */
    private void completeUserForm(UserForm userForm) throws Exception {
    	
    	   //Complete the user form with bits and pieces not held in the user object model
	    TermType usersGroup = userForm.getUserGroup();
	    // Does the reverse of buildValidatedUserForm: each TermType set by the conversion is
	    // copied into the plain id field or flag that the view binds to. Null TermTypes leave
	    // their fields untouched.
	    if (usersGroup != null)
	    {
	    	userForm.setAssignedUserGroup(usersGroup.getValue());
	    }

	    TermType regStatus = userForm.getRegistrationStatus();
	    if (regStatus != null)
	    {
	    	userForm.setAssignedRegistrationStatusId(regStatus.getValue());
	    }

	    // The registration reason's value feeds jobDescriptionId.
	    TermType regReason = userForm.getRegistrationReason();
	    if (regReason != null)
	    {
	    	userForm.setJobDescriptionId(regReason.getValue());
	    }
	    
	    TermType visn = userForm.getVisn();
	    if (visn != null)
	    {
	    	// The VISN and facility values are trimmed, presumably so they match the dropdown
	    	// option values exactly. This assumes value is non-null whenever the TermType exists.
	    	userForm.setAssignedVisnId(visn.getValue().trim());
	    }
	    TermType facility = userForm.getFacility();
	    if (facility != null)
	    {
	    	userForm.setAssignedFacilityId(facility.getValue().trim());
	    }
	    TermType vendor = userForm.getVendor();
	    if (vendor != null)
	    {
	    	// The vendor is identified by its label, which is the same field
	    	// buildValidatedUserForm writes.
	    	userForm.setAssignedVendorId(vendor.getLabel());
	    }
	    
	    List<TermType> userRoles = userForm.getRoles();
	    if (userRoles != null)
	    {
	    	// The list is created only when missing. Role names are then appended, so calling this
	    	// twice on the same form would list them twice.
	    	if(userForm.getAssignedRoles() == null)
	    	 {
	    		userForm.setAssignedRoles(new ArrayList<String>());
	    	 } 

    	    for (TermType role : userRoles)
    	    {
    	    	String name = role.getValue();
    	    	userForm.getAssignedRoles().add(name);
    	    }
	    }
	    
	    // The lock checkbox is derived purely from the presence of a lock date.
	    Date accountLockedDate = userForm.getAccountLockDate();
	    if (accountLockedDate != null)
	    {
	    	userForm.setLocked(true);
	    }
	    else
	    {
	    	userForm.setLocked(false);
	    }
	    
	    // An inactive date ticks the inactive box and fills the MM/dd/yyyy text and the reason id;
	    // no date means the box is unticked.
	    Date accountInactiveDate = userForm.getInactiveDate();
	    if (accountInactiveDate != null)
	    {
	    	userForm.setInactive(true);
	    	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	    	userForm.setInactivationDateAsString(dateFormat.format(accountInactiveDate));
	    	
	    	TermType inactiveReason = userForm.getInactiveReason();
	    	if (inactiveReason != null)
	    	{
	    		userForm.setInactiveReasonId(inactiveReason.getValue());
	    	}
	    }
	    else
	    {
	    	userForm.setInactive(false);
	    }
    }
        
    /**
     * Based on the page the user is arriving from, set the pageTitle and some TermTypes and return page.
     * @param userForm
     * @param model
     */
    private void setFromPageRules(UserForm userForm, Model model)
    {
	    // Reads returnPage, not fromPage, as the page the user came from, then replaces it with
	    // the target page.
	    String fromPage = userForm.getReturnPage();
    	if (fromPage.equalsIgnoreCase("userSearch"))
    	{
    		userForm.setReturnPage("manageUsersSearch.html");
    	}
    	else
    	{
    		TermType registrationStatus = new TermType();
    		
    		if (fromPage.equalsIgnoreCase("approveReg"))
    		{
    			model.addAttribute("pageTitle", "Approve Registration");
    			userForm.setAssignedRegistrationStatusId(User.APPROVED);
    			registrationStatus.setValue(User.APPROVED);
    			registrationStatus.setLabel("Approved");
    			userForm.setRegistrationStatus(registrationStatus);
    		}
    		else
    		{
    			model.addAttribute("pageTitle", "Deny Registration");
    			userForm.setAssignedRegistrationStatusId("3");
    			registrationStatus.setValue("3");
    			registrationStatus.setLabel("Denied");
    			userForm.setRegistrationStatus(registrationStatus);
    		}
    		
    		userForm.setReturnPage("manageRegistrations.html");
    	}
    }
    
    /**
     * Publishes one boolean per role name for the view. The checks are case-sensitive, exact
     * matches, and assignedRoles must be non-null.
     */
    private void setRoles( ModelMap model, UserForm userForm)
    {
    	model.addAttribute("isNationalAdmin", userForm.getAssignedRoles().contains("National Administrator"));
        model.addAttribute("isApplicationAdmin", userForm.getAssignedRoles().contains("Application Administrator"));
	    model.addAttribute("isCareCoordinator", userForm.getAssignedRoles().contains("Care Coordinator"));
	    model.addAttribute("isFacilityAdmin", userForm.getAssignedRoles().contains("Facility Administrator"));
	    model.addAttribute("isOTS", userForm.getAssignedRoles().contains("OTS Contract Manager"));
	    model.addAttribute("isPSA", userForm.getAssignedRoles().contains("Program Support Assistant"));   
	    model.addAttribute("isQIR", userForm.getAssignedRoles().contains("QIR Originator"));
	    model.addAttribute("isReportsOnly", userForm.getAssignedRoles().contains("Reports Only"));
	    model.addAttribute("management",userForm.getAssignedRoles().contains("Management"));
	    model.addAttribute("isVendor", userForm.getAssignedRoles().contains("Vendor"));
	    model.addAttribute("isVisnAdmin", userForm.getAssignedRoles().contains("VISN Administrator"));
    }
    
    /**
     * Determines if the editUser is allowed to be edited by the currentUser. Returns true,
     * if the current user is of higher permission level.
     * @param currentUser
     * @param editUser
     * @return
     */
    private boolean canEdit(User currentUser, User editUser)
    {
    	// A National Administrator may edit anyone, and this check runs before any facility or
    	// VISN comparison.
    	boolean isNationalAdmin = currentUser.isPermissionGranted("National Administrator");
    	if (isNationalAdmin)
    	{
    		return true;
    	}
    	
    	// The checks run in order VISN Administrator, then Facility Administrator, so an editor
    	// holding both is judged only by VISN.
    	boolean isVisnAdmin = currentUser.isPermissionGranted("VISN Administrator");
    	boolean isFacilityAdmin = currentUser.isPermissionGranted("Facility Administrator");
    	
    	// Grab each of the users
    	SimpleVisn currentUserVisn = currentUser.getVisn();
    	SimpleFacility currentUserFacility = currentUser.getFacility();
    	// A missing VISN or facility becomes -1 on both sides. For example, a VISN Administrator
    	// with no VISN and a target with no VISN both give -1, so the comparison returns true.
    	Integer currentUserVisnId = -1;
    	Integer currentUserFacilityId = -1;
    	if (currentUserVisn != null)
    	{
    		currentUserVisnId = currentUserVisn.getId();
    	}
    	if (currentUserFacility != null)
    	{
    		currentUserFacilityId = currentUserFacility.getId();
    	}
    	
    	// The editUser may not have a facility and VISN id!
    	SimpleVisn editUserVisn = editUser.getVisn();
    	SimpleFacility editUserFacility = editUser.getFacility();
    	Integer editUserVisnId = -1;
    	Integer editUserFacilityId = -1;
    	if (editUserVisn != null)
    	{
    		editUserVisnId = editUserVisn.getId();
    	}
    	if (editUserFacility != null)
    	{
    		editUserFacilityId = editUserFacility.getId();
    	}
    	
    	// can edit if this is a VISN admin and these two user's VISNs are the same!
    	if (isVisnAdmin)
    	{
    		// VISN Administrators are compared by VISN id, unlike the GET page, which compares
    		// VISN names.
    		return Objects.equals(currentUserVisnId, editUserVisnId);
    	}
    	// can edit if this is a Facility admin and the facilities are the same
    	else if (isFacilityAdmin && !isVisnAdmin)
    	{
    		// Facility Administrators are compared by facility id; any other editor is allowed
    		// only if they hold the Application Administrator role.
    		return Objects.equals(currentUserFacilityId, editUserFacilityId);
    	}

    	// Any other user may edit only as an Application Administrator.
    	return isLoggedInUserAppAdmin(currentUser);
    }
    
    /**
     * Returns the id of the VISN that the user's facility belongs to, or -1 when the user has no
     * facility or the facility has no VISN.
     */
    private Integer getUsersAssignedFacilitiesAssignedVisn(User user)
    {
    	Integer assignedVisnId = -1;
		SimpleFacility  fac= user.getFacility();
    	if(fac!=null){
    	SimpleVisn visn =fac.getVisn();
    	if(visn!=null)
    		assignedVisnId =visn.getId();
    	}
    	
    	return assignedVisnId;
    }
    
    /**
     * Returns the id of the VISN set directly on the user, or -1 when there is none.
     */
    private Integer getUsersAssignedVisnId(User user)
    {
    	Integer assignedVisnId = -1;
    	SimpleVisn visn =user.getVisn();      
    	if (visn != null)
    	{
    		assignedVisnId = visn.getId();
    	}
    	return assignedVisnId;
    }
    
    /**
     * Returns true as soon as any role name equals "Application Administrator", ignoring case; no
     * roles means false.
     */
    private boolean isLoggedInUserAppAdmin(User loggedInUser)
    {
    	    Set<UserRole> userRoles = loggedInUser.getRoles();
    	    for (UserRole role : userRoles)
    	    {
    	    	String roleDescription = role.getRole().getName();
    	    	if (roleDescription.equalsIgnoreCase("Application Administrator"))
    	    	{
    	    		return true;
    	    	}
    	    }
    	return false;
    }
}
