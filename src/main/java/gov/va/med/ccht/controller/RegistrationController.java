/*
 * Runs two-step self-registration, in which a person names an account and a job description, is
 * checked against existing users and the directory, and, depending on the description, either is
 * registered at once or is sent to a second form for a VISN, facility or vendor. register()
 * decides the route and sets the VISN, facility and vendor required flags. registerVAUser() reads
 * those flags back from the session to validate the second form. processVARegistration() builds
 * and saves a pending User. addModelAttributes() fills the drop-down lists each view needs.
 */
package gov.va.med.ccht.controller;

import edu.emory.mathcs.backport.java.util.Collections;

import gov.va.med.ccht.model.AppUserGroup;
import gov.va.med.ccht.model.RegistrationForm;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.common.FacilityRegComparator;
import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.terminology.RegistrationReason;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.ccht.model.terminology.UserGroup;
import gov.va.med.ccht.service.common.JobDescription;
import gov.va.med.ccht.service.common.RegistrationService;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.ccht.service.common.facility.FacilityService;
import gov.va.med.ccht.service.common.vendor.VendorService;
import gov.va.med.ccht.service.common.visn.VisnService;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.context.request.WebRequest;

/**
 * Listing the three required flags here makes Spring copy them into the HTTP session when a
 * handler puts them in the model, so a flag set by the POST to register_1 is still in the model
 * when register_2 is posted.
 */
@Controller
@SessionAttributes({ RegistrationController.VISN_REQUIRED, RegistrationController.FACILITY_REQUIRED,
		RegistrationController.VENDOR_REQUIRED })
public class RegistrationController 
{
    // Used only when processVARegistration fails, to record the username and the exception.
    private static final Logger logger = LoggerFactory.getLogger(RegistrationController.class);

    // Injected by Spring; the controller relies on these being set and never checks them for null.
    @Autowired
    private SecurityService securityService;
    @Autowired
    private VendorService vendorService;
    @Autowired
    private TerminologyService terminologyService;
    @Autowired
    private FacilityService facilityService;
    @Autowired
    private VisnService visnService;
    @Autowired
    private RegistrationService registrationService;
    
    // Default Java.Properties message keys
    private static final String JOB_DESCRIPTION_REQUIRED = "jobDescription.required";
    private static final String USER_NAME_REQUIRED = "username.required";
    // Message codes for BindingResult.rejectValue; where a call passes no default text, a message
    // source must resolve these codes for the view to show anything.
    private static final String MESSAGE_REG_ACCOUNT_NOTFOUND = "user.notfound";
    private static final String MESSAGE_REG_ACCOUNT_EXISTS = "user.found";
    private static final String MESSAGE_REGISTRATION_APPROVED = "registration.approved";
    private static final String MESSAGE_REGISTRATION_DENIED = "registration.denied";
    private static final String MESSAGE_REGISTRATION_PENDING = "registration.pending";
    private static final String MESSAGE_VISN_FACILITY_REQUIRED = "select.visn.or.facility";
    private static final String MESSAGE_FACILITY_REQUIRED = "facility.required";
    private static final String MESSAGE_VENDOR_REQUIRED = "vendor.required";

    // Used as the default text for the "system.error" code when processVARegistration catches an
    // exception.
    public static final String MESSAGE_SYSTEM_ERROR = "System Error: Please contact your System Administrator.";
    
    // Below are the model attribute or view names
	public static final String VISN_REQUIRED = "visnRequired";
	// Each name is both a model attribute and a session key, through @SessionAttributes on the
	// class.
	public static final String FACILITY_REQUIRED = "facilityRequired";
	public static final String VENDOR_REQUIRED = "vendorRequired";
	// View names returned by the handlers and resolved by the view resolver.
	public static final String REGISTER_1 = "register_1";
	public static final String REGISTER_2 = "register_2";
	public static final String REGISTRATION_CONFIRM = "registrationConfirm";
	
	//Below are the model attribute or view names
	public static final String REGISTRATION_BUTTON = "REGISTRATIONBUTTON";
	 
	
	// Request parameters outside this list are not bound onto the form, so a posted value for any
	// other RegistrationForm property is ignored.
	@InitBinder
    public void initBinder(WebDataBinder binder) 
    {
    	String[] allowedFields = new String[] { "id", "username", "visn","facility", "vendor", "description", "registerSubmit"};
        binder.setAllowedFields(allowedFields);
    }
	
	// Shows an empty first form with all lookup lists.
	@RequestMapping(value = {"/register_1.html" }, method = RequestMethod.GET)
	public String showRegistrationForm1 (final Model model) 
			throws ServiceException 
	{
		RegistrationForm registrationForm = new RegistrationForm();	
		addModelAttributes(model);
		model.addAttribute("command", registrationForm);
		return REGISTER_1;
	}
	
    // Handles the first form. Blank input re-renders register_1 with errors. An existing user gets
    // an error chosen by registration status. A name missing from the directory, or any
    // ServiceException during lookup, gets "user.notfound". A directory hit goes either to
    // register_2 or straight to processVARegistration, depending on the description.
    @RequestMapping(value = {"/register_1.html"}, method = RequestMethod.POST)
    public String register ( @ModelAttribute("command")RegistrationForm registrationForm
    						 , BindingResult result
    					     , final Model model
    					     , WebRequest request
    					     ) 
    					     throws ServiceException
    {  
    	// The places asked for on register_2 are those of this reason alone.
    	for (String flag : new String[] { VISN_REQUIRED, FACILITY_REQUIRED, VENDOR_REQUIRED }) {
    		model.asMap().remove(flag);
    		request.removeAttribute(flag, WebRequest.SCOPE_SESSION);
    	}
    	
    	// When registerSubmit is not posted as true, no validation runs and the first form is
    	// shown again.
    	if ( registrationForm.isRegisterSubmit() ) //validate input
    	{		    	
	    	// Both fields are tested separately inside, so a submit with neither field produces
	    	// two field errors in one pass.
	    	if ( StringUtils.isEmpty(registrationForm.getUsername())
	    		 || StringUtils.isEmpty(registrationForm.getDescription()) ) 
	    	{
	    		// There might be more than one error.

	    		if ( StringUtils.isEmpty(registrationForm.getUsername()) )
	    			result.rejectValue("username", USER_NAME_REQUIRED, "User name is required.");
	    		
	    		if ( StringUtils.isEmpty(registrationForm.getDescription()) )
	    			result.rejectValue("description", JOB_DESCRIPTION_REQUIRED, "Description is required.");    
	    		
	    		// REGISTRATION_BUTTON is set for the four descriptions that skip register_2, and
	    		// it is set again on every path that returns to register_1 with such a
	    		// description.
	    		if (StringUtils.equals(JobDescription.NAC.getValue(), registrationForm.getDescription()) 
	    			|| StringUtils.equals(JobDescription.MANAGEMENT.getValue(), registrationForm.getDescription()) 
	    			|| StringUtils.equals(JobDescription.DMP_CONTRIBUTOR.getValue(), registrationForm.getDescription()) 
	    			|| StringUtils.equals(JobDescription.STTC_STAFF.getValue(), registrationForm.getDescription())
	    		 ) 
	    			model.addAttribute(REGISTRATION_BUTTON, true);
	    		
	    		addModelAttributes(model);
	      		return REGISTER_1;
	    	}

	    	//////////////////////////////
	    	// We know this much - The User name and Job Description are not empty	    	
	    	String username = registrationForm.getUsername();
	    	String description = registrationForm.getDescription();
	    	
	    	//////////////////////////////
	    	// Check to see if user account exists already
	       	try 
	    	{
		       	// A ServiceException here, or from the directory lookup below, is caught and
		       	// reported as the account not being found.
		       	User oldUser = securityService.getUser(username);      	
		       	
	    		if ( oldUser != null )
	    		{   	
					RegistrationStatus regStatus = oldUser.getRegistrationStatus();				
					
					// An existing account blocks registration in all cases. Only the error message
					// differs: a status code of "3", "1" or User.APPROVED maps to the denied,
					// pending or approved message.
					if ( regStatus == null )
					{
			    		// The account exists without a registration status.
						result.rejectValue("description", MESSAGE_REG_ACCOUNT_EXISTS);
					}
			    	else if ( "3".equalsIgnoreCase(regStatus.getCode())){
			    		result.rejectValue ( "description", MESSAGE_REGISTRATION_DENIED);
			    	}
			    	else if	("1".equalsIgnoreCase(regStatus.getCode())){
			    		result.rejectValue("description", MESSAGE_REGISTRATION_PENDING);
			    	}			    	
			    	else if (User.APPROVED.equalsIgnoreCase(regStatus.getCode())){
			    		result.rejectValue("description", MESSAGE_REGISTRATION_APPROVED);
			    	}
			    	// No return happens before this point, so the button flag and lists are added
			    	// whatever message was chosen.
			    	if (StringUtils.equals(JobDescription.NAC.getValue(), registrationForm.getDescription()) 
		    			|| StringUtils.equals(JobDescription.MANAGEMENT.getValue(), registrationForm.getDescription()) 
		    			|| StringUtils.equals(JobDescription.DMP_CONTRIBUTOR.getValue(), registrationForm.getDescription()) 
		    			|| StringUtils.equals(JobDescription.STTC_STAFF.getValue(), registrationForm.getDescription())	    				
			     	)
		    			model.addAttribute(REGISTRATION_BUTTON, true);	
			    	addModelAttributes(model);
		    		return REGISTER_1;			    			    			
	    		}
	    		else // The account doesn't exist, so find LDAP data to seed the new account. If it doesn't exist, there's an error and we go back to form 1.
	    		{	    			
					//Get LDAP person
					LdapPerson ldapPerson = securityService.getLdapUser(username);
					
					// username and description are put in the model so register_2 can show them.
					if (ldapPerson != null) // Fetch All Fields from LDAP
					{
						//////////////////////////////
						// LDAP exists so, check job description and send to proper form from here
						model.addAttribute("username", username);
						model.addAttribute("description", registrationForm.getDescription());
						
						// For example, the CARE_COORDINATOR or PSA value sets only
						// FACILITY_REQUIRED, so register_2 later asks only for a facility.
						if (StringUtils.equals(JobDescription.CARE_COORDINATOR.getValue(), registrationForm.getDescription()) || StringUtils.equals(JobDescription.PSA.getValue(), registrationForm.getDescription()))//Care Coordinator
						{
							model.addAttribute(FACILITY_REQUIRED, true);
						} 
						else if (StringUtils.equals(JobDescription.LEAD_CARE_COORDINATOR.getValue(), description)) 
						{
							// A lead care coordinator needs both, which makes registerVAUser apply
							// the combined VISN-and-facility check.
							model.addAttribute(VISN_REQUIRED, true);
							model.addAttribute(FACILITY_REQUIRED, true);
						} 
						else if (StringUtils.equals(JobDescription.VENDOR.getValue(), description))
						{
							// Only the vendor is demanded on register_2.
							model.addAttribute(VENDOR_REQUIRED, true);
						}
						else if (StringUtils.equals(JobDescription.NAC.getValue(), description)
								|| StringUtils.equals(JobDescription.MANAGEMENT.getValue(), description)
								|| StringUtils.equals(JobDescription.DMP_CONTRIBUTOR.getValue(), description)
								|| StringUtils.equals(JobDescription.STTC_STAFF.getValue(), description))
						{			
							// These descriptions need no place, so the user is created now, and
							// the view processVARegistration returns is used as is.
							return processVARegistration(registrationForm, result, model);							
						}
						
						addModelAttributes(model);
						// Descriptions matching none of the branches also reach register_2, with
						// no flag set, so no place is required there.
						return REGISTER_2;
					}
					else {				
						//////////////////////////////
						// LDAP doesn't exist for user, so show back in form 1
						result.rejectValue("username", MESSAGE_REG_ACCOUNT_NOTFOUND);
						// Same button rule as above, so the skip-register_2 descriptions keep
						// their button when the form returns.
						if (StringUtils.equals(JobDescription.NAC.getValue(), description) 
				    			|| StringUtils.equals(JobDescription.MANAGEMENT.getValue(), description) 
				    			|| StringUtils.equals(JobDescription.DMP_CONTRIBUTOR.getValue(), description) 
				    			|| StringUtils.equals(JobDescription.STTC_STAFF.getValue(), description)	    				
					     	)
				    			model.addAttribute(REGISTRATION_BUTTON, true);
						addModelAttributes(model);						
						return REGISTER_1;	
					}
				}
			}
	    	catch ( ServiceException e ) {
				//Some kind of exception, so show user in form 1
				result.rejectValue("username", MESSAGE_REG_ACCOUNT_NOTFOUND);
				// The catch repeats the button rule because it can be reached before any model
				// attribute was added.
				if (StringUtils.equals(JobDescription.NAC.getValue(), description) 
		    			|| StringUtils.equals(JobDescription.MANAGEMENT.getValue(), description) 
		    			|| StringUtils.equals(JobDescription.DMP_CONTRIBUTOR.getValue(), description) 
		    			|| StringUtils.equals(JobDescription.STTC_STAFF.getValue(), description)	    				
			     	)
		    			model.addAttribute(REGISTRATION_BUTTON, true);
				addModelAttributes(model);
				return REGISTER_1;										
			}
		}
        else
        	addModelAttributes(model);
    		// Reached for any POST without registerSubmit, outside the if/else.
    		return REGISTER_1;	    	  	
    }// end register()
    
    // Shows the second form with whatever RegistrationForm Spring binds for "command".
    @RequestMapping(value = {"/register_2.html"}, method = RequestMethod.GET)
    public String showRegistrationForm2 ( final Model model
    		, @ModelAttribute("command")RegistrationForm registrationForm						 
    	)throws ServiceException {  
      
        addModelAttributes(model);
    	model.addAttribute("command", registrationForm);
    	return REGISTER_2;
    }
    
    // Validates the second form against the required flags stored in the session by register(). If
    // there is no error, it hands off to processVARegistration. The flags and the username and
    // description are put back so a re-rendered register_2 shows the same fields.
    @RequestMapping(value = {"/register_2.html"}, method = RequestMethod.POST)
    public String registerVAUser ( @ModelAttribute("command")RegistrationForm registrationForm						 
    						 ,BindingResult result
    						 , final Model model
    						 )
    						 throws Exception 
    {			    	
    	// Session attributes named in @SessionAttributes are merged into the model before this
    	// runs, so containsAttribute reports the flags set during the first POST.
    	boolean visnRequired = model.containsAttribute(VISN_REQUIRED);
    	boolean facilityRequired = model.containsAttribute(FACILITY_REQUIRED);
    	boolean vendorRequired = model.containsAttribute(VENDOR_REQUIRED);
    	
    	if ( facilityRequired )
    		model.addAttribute(FACILITY_REQUIRED, true);
    	
    	if ( visnRequired )
    		model.addAttribute(VISN_REQUIRED, true);
    	
    	if ( vendorRequired )
    		model.addAttribute(VENDOR_REQUIRED, true);
    	
    	model.addAttribute("username", registrationForm.getUsername());   	
    	model.addAttribute("description", registrationForm.getDescription());
 
			// Validation #1 - when both are required, VISN and Facility must be set
			if (visnRequired && facilityRequired 
				&& (StringUtils.isEmpty(registrationForm.getVisn()) || StringUtils.isEmpty(registrationForm.getFacility()) )
				)
			{					
				// Validation #1 puts its error on the visn field even when only the facility is
				// empty.
				result.rejectValue ( "visn", MESSAGE_VISN_FACILITY_REQUIRED, "VISN and Facility are required.");
			}			
			// Validation #2 - when only Facility is required, it must be set
			if (!visnRequired && facilityRequired 
				&& StringUtils.isEmpty(registrationForm.getFacility())
				)
			{					
				// Validation #2 runs only when the VISN is not also required, so a lead care
				// coordinator never gets two facility errors.
				result.rejectValue ( "facility", MESSAGE_FACILITY_REQUIRED, "Facility is required."); 
			} 
			// Validation #3 - when required, Vendor must be set
			if (vendorRequired 
				&& (StringUtils.isEmpty(registrationForm.getVendor()))
				)
			{					
				// The three checks are independent, so several errors can be collected before the
				// single hasErrors test below.
				result.rejectValue ( "vendor", MESSAGE_VENDOR_REQUIRED, "Vendor is required.");
			}

			// Errors keep the user on register_2 with the lists reloaded.
			if ( result.hasErrors() ) 
			{ 		
				addModelAttributes(model);
				return REGISTER_2;
			} 
								
			// Reached only when every required place is present.
			return processVARegistration(registrationForm, result, model);		
    }//end register()
    
    // Target of the redirect issued after a successful registration.
    @RequestMapping(value = { "/registrationConfirm.html" }, method = RequestMethod.GET)
	public String confirmRegistration ()
	{
		return REGISTRATION_CONFIRM;
	}
       
    // Creates the pending user. It first checks again that no account exists, then loads the
    // person from the directory, fills in audit fields, group, status, reason, VISN, facility and
    // vendor, and saves through RegistrationService. Any exception in the try is logged and shown
    // as a system error on register_1.
    private String processVARegistration ( RegistrationForm registrationForm
    				, BindingResult result
		     		, final Model model
    		) throws ServiceException
    {
    	//temp string holding data
    	String username = registrationForm.getUsername(); 
    	String description = registrationForm.getDescription();
    	

		// Check to see if a user already exists; they shouldn't; need to check before registering a new user
	    try
	    {
	    	// Repeats the check from register() because registerVAUser reaches this method without
	    	// that check in the same request.
	    	User oldUser = securityService.getUser(username);	    	
		    	
	    	// Each branch here returns REGISTER_1, so an existing account never reaches user
	    	// creation.
	    	if ( oldUser != null )
	    	{		    		
				addModelAttributes(model);
				RegistrationStatus regStatus = oldUser.getRegistrationStatus();				
				
				if ( regStatus == null )
				{
		    		// The account exists without a registration status.
		    		result.rejectValue("username", MESSAGE_REG_ACCOUNT_EXISTS, "User account already exists.");
		    		return REGISTER_1;
				}
		    	else if ( "3".equalsIgnoreCase(regStatus.getCode())){
		    		result.rejectValue ( "username", MESSAGE_REGISTRATION_DENIED, "Registration has been denied for this user.");
		    		return REGISTER_1;
		    	}
		    	else if	("1".equalsIgnoreCase(regStatus.getCode())){
		    		result.rejectValue("username", MESSAGE_REGISTRATION_PENDING, "Registration for this user is currently pending.");
		    		return REGISTER_1;
		    	}			    	
		    	else if (User.APPROVED.equalsIgnoreCase(regStatus.getCode())){
		    		result.rejectValue("username", MESSAGE_REGISTRATION_APPROVED, "Registration for this user has already been approved");
		    		return REGISTER_1;
		    	} 			    	
		    	return REGISTER_1;
 		}
	    		    		    	   	    	    		    	    
		//Get LDAP person
		LdapPerson ldapPerson = securityService.getLdapUser(username);
		
		if (ldapPerson != null) // Fetch All Fields from LDAP
		{
		
			// Once you get here, you need to create the user and add it to the database.
			User user = new User(ldapPerson.getSamAccountName());
			
			// The new User is keyed by the directory account name, and that name also becomes the
			// audit creator and modifier.
			user.setLdapPerson(ldapPerson);
	    	user.setRecordCreatedBy(user.getUsername());
			user.setRecordModifiedBy(user.getUsername());
			// One Date object is shared, so created and modified times are identical for both the
			// user and the group link.
			Date date = new Date();
			user.setRecordCreatedDate(date);
			user.setRecordModifiedDate(date);
			user.setRecordModifiedCount((short)1);
			
			// Assign the new user to the default user group (code "1").
			UserGroup ug = terminologyService.getByCode(UserGroup.class, "1");
			// The group link gets the same audit values as the user, with a modified count of 1.
			AppUserGroup aug = new AppUserGroup();
			aug.setRecordCreatedBy(user.getUsername());
			aug.setRecordModifiedBy(user.getUsername());
			aug.setRecordCreatedDate(date);
			aug.setRecordModifiedDate(date);
			aug.setRecordModifiedCount((short)1);
			aug.setUserGroup(ug);
			user.addUserGroup(aug);
			
			// New users start with a failed login count of 0
			user.setLoginFailedCount ( (short)0 );
	    	
	    	// New users are set to RegistrationStatus "Pending"
	    	RegistrationStatus regStatus = terminologyService.getByCode(RegistrationStatus.class, "1");
	    	// Every new user starts pending, which matches the pending message that register()
	    	// shows on a later attempt.
	    	user.setRegistrationStatus( regStatus );
	    	
			// The description string is used directly as the RegistrationReason code.
			if ( StringUtils.isNotEmpty(registrationForm.getDescription()) )
			{
				RegistrationReason reason = terminologyService.getByCode (RegistrationReason.class, description );
				user.setRegistrationReason(reason);
			}
			
			// The VISN is set from the form first and may be replaced below.
			if ( StringUtils.isNotEmpty(registrationForm.getVisn()) )
			{
				user.setVisn(visnService.getSimpleVisn(registrationForm.getVisn()));
			}
			
			if ( StringUtils.isNotEmpty(registrationForm.getFacility()) )
			{
				// A facility overrides any posted VISN. For example, if VISN "A" is chosen with a
				// facility belonging to VISN "B", the user is saved with VISN "B".
				SimpleFacility simpleFacility = facilityService.getSimpleFacility(registrationForm.getFacility());
				user.setFacility(simpleFacility);
				// set VISN by Facility
				user.setVisn ( user.getFacility().getVisn() );
			}
			
			// Each optional place is looked up only when its form value is non-empty.
			if ( StringUtils.isNotEmpty(registrationForm.getVendor()) )
			{
				user.setVendor(vendorService.getVendor(registrationForm.getVendor()));
			}							
						
			// Saving happens before the security context is changed, so a failed save leaves the
			// context alone and lands in the catch below.
			registrationService.addVAUser(user);
			
			// The new user stays unauthenticated until the registration is approved.
			Authentication authentication = new UsernamePasswordAuthenticationToken(user, null);
			// The token carries the User as principal with null credentials.
			SecurityContextHolder.getContext().setAuthentication(authentication);
			
			// Emptying the model before the redirect means none of the form or lookup attributes
			// are carried into the redirect.
			model.asMap().clear();
			// redirect to registration confirm page
			return "redirect:/registrationConfirm.html";
		}
		else {				
			//////////////////////////////
			// LDAP doesn't exist for user, so show back in form 1
			result.rejectValue("username", MESSAGE_REG_ACCOUNT_NOTFOUND, "The user cannot be found.");
			addModelAttributes(model);
			return REGISTER_1;			
		}
		
	
    }

    catch ( Exception e ) {
    	// Catches every exception from the lookups and the save, including unchecked ones, and
    	// turns them into a field error on username.
    	logger.error("Registration of " + username + " failed", e);
    	result.rejectValue("username", "system.error", MESSAGE_SYSTEM_ERROR);
    	addModelAttributes(model);
    	return REGISTER_1;
    }
         
    }
    
    // Adds the four lookup lists, but only those not already in the model, so calling it twice in
    // one request does not query the services again.
    private void addModelAttributes ( final Model model ) throws ServiceException
    {
    	// A null result from the terminology service leaves registrationReasons out of the model.
    	if(!model.containsAttribute("registrationReasons")){
	        List<RegistrationReason> registrationReasons = terminologyService.findAllActive(RegistrationReason.class);					
	        if (registrationReasons != null) 
		        model.addAttribute("registrationReasons", registrationReasons);
		}
        
    	
	    // The sorted set from the service is copied into a list and re-sorted with
	    // FacilityRegComparator, so the view gets that comparator's order rather than the set's
	    // own ordering.
	    if (!model.containsAttribute("facilities")) 
	    {		    	
	    	SortedSet<SimpleFacility> facilities = facilityService.getSimpleFacilities();
		    List<SimpleFacility> facilitiesList = new ArrayList<SimpleFacility>(facilities);			
		    Collections.sort(facilitiesList, new FacilityRegComparator());
		    model.addAttribute("facilities", facilitiesList);
		}
        
	    // VISNs and vendors go into the model as returned, with no null check.
	    if (!model.containsAttribute("visns")) 
	    	model.addAttribute("visns", visnService.getSimpleVisns());
	    
	    if (!model.containsAttribute("vendors")) 
	    	model.addAttribute("vendors", vendorService.getActiveVendors());	    		
    }

}
