/*
 * Base controller that gives subclasses shared lookup maps and role-permission checks, built on
 * injected services and the terminology cache. Most methods fetch a list from a service or the
 * cache and copy it into a map keyed by code, id or name, ready for screen dropdowns. Several of
 * them can first add a "Select" entry under NEGATIVE_ONE. getUser converts a stored user into a
 * UserForm and works out which roles the logged-in user may still assign to that user. It bases
 * this on the logged-in user's permissions and their facility and VISN alignment with the target
 * user. getAvailableRoles runs getUser on the logged-in user and flattens its role lists. The
 * logged-in user always comes from the static getCurrentUser.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.CCHTRoles;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.common.DeviceType;
import gov.va.med.ccht.model.common.Facility;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.model.common.Visn;
import gov.va.med.ccht.model.terminology.InactiveReason;
import gov.va.med.ccht.model.terminology.RegistrationDeniedReason;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.common.TerminologyException;
import gov.va.med.ccht.service.common.facility.FacilityService;
import gov.va.med.ccht.service.common.vendor.VendorService;
import gov.va.med.ccht.service.common.visn.VisnService;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.ccht.service.report.ScheduleConversionService;
import gov.va.med.ccht.service.scheduleJob.ScheduleJobService;
import gov.va.med.ccht.ui.ajax.AjaxRequestHandler;
import gov.va.med.ccht.ui.common.UserNotifier;
import gov.va.med.ccht.ui.interceptor.CommonReferenceDataInterceptor;
import gov.va.med.ccht.ui.model.QIRForm;
import gov.va.med.ccht.ui.model.UserForm;
import gov.va.med.fw.batchprocess.BatchProcessInvoker;
import gov.va.med.fw.batchprocess.BatchProcessService;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.springframework.beans.factory.annotation.Autowired;

public class CchtController  implements CCHTRoles{
 

	/**
	 * Key for the placeholder "Select" entry. The map is filled after this entry is put into the
	 * LinkedHashMap, so the placeholder is listed first.
	 */
	public static final String NEGATIVE_ONE = "-1";

	
	/**
	 * Role terms pass the same text as both arguments, so value and label are equal. getUser adds
	 * these to the available roles. Its contains and removeAll calls then match them against
	 * converted roles through TermType equality.
	 */
	public static final TermType NATIONAL_ADMIN_ROLE = new TermType("National Administrator", "National Administrator");
	public static final TermType VISN_ADMIN_ROLE = new TermType("VISN Administrator", "VISN Administrator");
	public static final TermType FACILITY_ADMIN_ROLE = new TermType("Facility Administrator", "Facility Administrator");	
	public static final TermType APPLICATION_ADMIN_ROLE = new TermType("Application Administrator", "Application Administrator");	
	public static final TermType MANAGEMENT_ROLE = new TermType("Management", "Management");    	
	public static final TermType VENDOR_ROLE = new TermType("Vendor", "Vendor");	
	public static final TermType NAC_POC_ROLE = new TermType("NAC POC", "NAC POC");
	public static final TermType SYSTEM_ADMIN_ROLE  = new TermType("System Administrator", "System Administrator");	   
    public static final TermType CARE_COORDINATOR_ROLE = new TermType("Care Coordinator", "Care Coordinator");
    public static final TermType PROGRAM_ASSISTANT_ROLE = new TermType("Program Support Assistant", "Program Support Assistant");
    public static final TermType QIR_ORIGINATOR_ROLE = new TermType("QIR Originator", "QIR Originator");
    public static final TermType REPORTS_ONLY_ROLE = new TermType("Reports Only", "Reports Only");   
    

	
	@Autowired
	protected AjaxRequestHandler ajaxRequestHandler;  
	

	@Autowired
	protected BatchProcessService batchProcessService;
	
	@Autowired
	protected BatchProcessInvoker batchProcessInvoker;
	
	@Autowired
	protected ScheduleJobService scheduleJobService;
	
	@Autowired
	protected QIRService qirService = null;
	
	@Autowired
	protected ReportConversionService reportConversionService;
	
	@Autowired
	protected ScheduleConversionService scheduleConversionService;
	
	@Autowired
	protected SchedulingService schedulingService;
	
	@Autowired
	protected SecurityConversionService securityConversionService;

	@Autowired
	protected SecurityDAO securityDAO;	
	
	@Autowired
	protected SecurityService securityService;
	
	@Autowired
	protected TerminologyCache terminologyCache;	
	
	@Autowired
	protected TerminologyCacheController terminologyCacheController;

	@Autowired
	protected TerminologyController terminologyController;
	
	@Autowired
	protected UserNotifier userNotifier;
	

	@Autowired
	protected VendorService vendorService;
	
	@Autowired
	protected VisnService visnService;
	
	@Autowired
	protected FacilityService facilityService;
	
	protected String basePath = "";	

	/**
	 * Builds a HashMap keyed by vendor id, so iteration order is not kept. Vendors with the same
	 * id collapse into the last one read.
	 */
	public Map<Integer, Vendor> getVendorsLookUpMap() throws Exception{
		List<Vendor> vendorsList = vendorService.getActiveVendors();
		Map<Integer, Vendor> vendorsMap = new HashMap<Integer, Vendor>();
		for(Vendor vendor : vendorsList){
			vendorsMap.put(vendor.getId(), vendor);
		}
		return vendorsMap;
	}	
	
	/**
	 * Keys are vendor codes. The LinkedHashMap keeps the order the service returns active vendors
	 * in.
	 */
	public Map<String, Vendor> getVendors() throws Exception{
		Map<String, Vendor> retVal = null;
		List<Vendor> vendorList = vendorService.getActiveVendors();
		retVal= new LinkedHashMap<String,Vendor>(); 
		for(Vendor vendor : vendorList){
			retVal.put(vendor.getCode(), vendor);
		}		
		return retVal;
	}		

	/**
	 * Keys devices by id in list order. A repeated id keeps its first position but holds the later
	 * device, because re-putting a key in a LinkedHashMap does not move it.
	 */
	public Map<Long, DeviceType> getDevicesLookUpMap(List<DeviceType> devices) throws Exception{			
		Map<Long, DeviceType> devicesMap = new LinkedHashMap<Long, DeviceType>();
		for(DeviceType device : devices){
			devicesMap.put(device.getId(), device);
		}
		return devicesMap;
	}
	
	

	/**
	 * The placeholder reason has only its name set. It is followed by the cached inactivation
	 * reasons keyed by code.
	 */
	public Map<String, InactiveReason> getInactiveReasons(boolean insertSelect) throws Exception{
		Map<String, InactiveReason> retVal = new LinkedHashMap<String, InactiveReason>();
		if(insertSelect){
			InactiveReason reason = new InactiveReason();
			reason.setName("Select");
			retVal.put(NEGATIVE_ONE, reason); 
		}
		List<InactiveReason> inactiveReasons = terminologyCacheController.getInactivationReasons();
		for(InactiveReason item : inactiveReasons){
			retVal.put(item.getCode(), item); 
		}
		return retVal;
	}	
	

	/**
	 * Checks the passed user by role name. isNationalAdmin instead reads the principal from the
	 * security context.
	 */
	public boolean isApplicationAdmin(User currentUser) {
		return currentUser.isPermissionGranted("Application Administrator");
	}	


	/**
	 * putAll runs after the placeholder is added. A cached entry keyed "-1" would therefore
	 * replace the placeholder but keep its first position.
	 */
	public Map<String,RegistrationDeniedReason> getRegistrationDeniedReasons(boolean insertSelect) throws Exception{
		Map<String,RegistrationDeniedReason> retVal = new LinkedHashMap<String,RegistrationDeniedReason>();
		if(insertSelect){
			RegistrationDeniedReason selectReason = new RegistrationDeniedReason();
			selectReason.setName("Select");
			retVal.put(NEGATIVE_ONE, selectReason);
		}
		Map<String,RegistrationDeniedReason> regDeniedReasons = terminologyCacheController.getRegistrationDeniedLookUpMap();
		retVal.putAll(regDeniedReasons);
		return retVal;
	}	

	/**
	 * Keys are the raw facility codes, untrimmed, unlike getFacilities(boolean). Order follows the
	 * sorted set from the service.
	 */
	public Map<String, Facility> getFacilities() throws Exception{
		Map<String, Facility> retVal = null;
		SortedSet<Facility> list = facilityService.getFacilities();
		retVal = new LinkedHashMap<String, Facility>();
		for(Facility facility : list){
			retVal.put(facility.getCode(), facility);
		}
		return retVal;
	}

	/**
	 * Unlike getVendors(), this keys by vendor name rather than code. Vendors that share a name
	 * collapse into the last one read.
	 */
	public Map<String, Vendor> getVendors(boolean insertSelect) throws Exception{
		Map<String, Vendor> retVal = null;
		List<Vendor> vendorList = vendorService.getActiveVendors();
		retVal= new LinkedHashMap<String,Vendor>(); 
        if(insertSelect){
        	Vendor selectVendor = new Vendor();
	        selectVendor.setName("Select Vendor");
			retVal.put(NEGATIVE_ONE, selectVendor); 
        }				
		for(Vendor vendor : vendorList){
			retVal.put(vendor.getName(), vendor);
		}		
		return retVal;
	}	

	public Map<String, RegistrationStatus> getRegistrationStatuses() throws Exception{
		return terminologyCacheController.getRegistrationStatusLookUpMap();
	}
	
	public Map<String,String> getJobDescriptions() throws Exception{
		return terminologyCacheController.getJobDescriptions();
	}

    public Map<String,String> getUserGroups() throws Exception{
		return terminologyCacheController.getUserGroups();
	}	
    
    
    /**
     * Turns the cached terms for the given class name into a code-to-name map in cache order.
     */
    public Map<String, String> getTerms(String className) throws TerminologyException{
    	Map<String, String> retVal = new LinkedHashMap<String, String>();
		List<? extends Lookup> terms = terminologyCache.getTerms(className);
		for(Lookup term : terms){
			retVal.put(term.getCode(), term.getName());
		}
    	return retVal;
    }    
    
    
    /**
     * Returns true only when the principal holds National Administrator and the form is neither
     * closed nor withdrawn. For example, a closed form returns false even for a National
     * Administrator.
     */
    public boolean canEditIsDmpIssue(QIRForm form){
    	UserPrincipal up = SecurityContextHelper.getCurrentUser();
    	if(up.isPermissionGranted("National Administrator") ){
            if(!form.isClosed() && !form.isWithdrawn()){
            	return true;
            }
    	}
    	return false;
    }       
    
	public Map<String, Facility> getFacilities(boolean insertSelect) throws Exception{
		Map<String, Facility> retVal = null;
		SortedSet<Facility> list = facilityService.getFacilities();
		retVal = new LinkedHashMap<String, Facility>();
		if(insertSelect){
			Facility selectFacility = new Facility();
			selectFacility.setName("Select Facility");
			retVal.put(NEGATIVE_ONE, selectFacility); 
		}		
		for(Facility facility : list){
			// Codes are trimmed before use as keys. Two facilities whose codes differ only by
			// surrounding spaces map to one entry, and the later facility wins.
			retVal.put(facility.getCode().trim(), facility);
		}
		
		return retVal;
	}
	   
    
	public Map<String, Visn> getVisns(boolean insertSelect) throws Exception{
		Map<String, Visn> retVal = null;
		List<Visn> visns = visnService.getVisns();
		retVal = new LinkedHashMap<String, Visn>();
		if(insertSelect){
			Visn selectVisn = new Visn();
			selectVisn.setName("Select VISN");
			retVal.put(NEGATIVE_ONE, selectVisn); 
		}		
		for(Visn visn : visns){
			// VISN codes are trimmed the same way as facility codes, so the keys carry no
			// surrounding spaces.
			retVal.put(visn.getCode().trim(), visn);
		}
		return retVal;
	}    
	   

	
	

	/**
	 * Returns false when there is no principal in the security context, instead of failing.
	 */
	public boolean isNationalAdmin(){
		UserPrincipal up = SecurityContextHelper.getCurrentUser();
		if(up != null){
			return up.isPermissionGranted("National Administrator");
		}
		else{
			return false;
		}
	}

    /**
     * Runs getUser on the logged-in user's own name, then merges available roles followed by
     * assigned roles into one value-to-label map. getUser has already removed assigned roles from
     * the available list, so the two lists only overlap by equal keys, which then collapse to one
     * entry.
     */
    public Map<String,String> getAvailableRoles() throws Exception{
    	Map<String,String> retVal = new LinkedHashMap<String,String>();
    	UserForm userForm = getUser(getCurrentUser().getUsername());
	 	List<TermType> availableRoles = userForm.getAvailableRoles();
	 	for(TermType role : availableRoles){
	 		String roleId = role.getValue();
	 		String  roleName = role.getLabel();
	 		retVal.put(roleId, roleName);
	 	}    	
	 	List<TermType> assignedRoles = userForm.getRoles();
	 	for(TermType role : assignedRoles){
	 		String roleId = role.getValue();
	 		String  roleName = role.getLabel();
	 		retVal.put(roleId, roleName);
	 	}    	
	 	return retVal;
    }
    
    /**
     * Loads the user, copies it into a UserForm, then builds the assignable role list. National
     * Administrators get every simple role. Facility and VISN administrators get fixed role sets,
     * and only when aligned with the target user. Assigned roles are removed last.
     */
    public UserForm getUser(String userName)throws Exception{
    	UserPrincipal currentUser = getCurrentUser();    	
    	User user = securityService.getUser(userName);
		UserForm userForm = new UserForm();	
		securityConversionService.convert(user, userForm);
		
		List<TermType> assignedRoles = userForm.getRoles();
		List<TermType> availableRoles = new ArrayList<TermType>();

		//  All roles for the screen.
	    List<TermType> allRoles = new ArrayList<TermType>();
	    List<SimpleRole> roles;
		// Non-national users load the DMP role list and national users load all simple roles.
		// allRoles is only used further down when the principal is a National Administrator.
		if(!currentUser.isPermissionGranted("National Administrator")){
		   roles = securityService.getAllDMPRoles();
		}
		else{			
	       roles = securityService.getAllSimpleRoles();
		}
	    for (SimpleRole role : roles) {
	    	allRoles.add(new TermType(role.getName(), role.getName()));
	    }				
		
		// see which roles can be assigned to the user.
	    if(currentUser.isPermissionGranted("National Administrator")){
	       availableRoles = allRoles;
	    }
	    else {
	    	// This branch casts the principal to User. A principal of any other type makes this
	    	// throw ClassCastException.
	    	User loginUser = (User)currentUser;
	    	boolean canAddRole = false;	    	
        	// if current user is facility administrator 
	    	if(currentUser.isPermissionGranted("Facility Administrator")){
	    		// A logged-in user with a primary facility is matched only on that facility. Their
	    		// secondary facility is checked only when no primary is set.
	    		if(loginUser.getFacility() != null){ //if login user has a primary site, the roles can be added only base on the primary site alignment
	    			// Example: the logged-in primary facility has id 5 and the target's secondary
	    			// facility has id 5. The first test fails only if the target's primary
	    			// differs, then the second test sets canAddRole.
	    			if(user.getFacility() != null && loginUser.getFacility().getId() == user.getFacility().getId()){
	    				canAddRole = true;
	    			}
	    			else if(user.getSecondaryFacility() != null && loginUser.getFacility().getId() == user.getSecondaryFacility().getId()){
	    				canAddRole = true;
	    			}	    			
	    		}
	    		else if(loginUser.getSecondaryFacility() != null){ //if login user has only secondary site, the roles can be added only base on the secondary site alignment
	    			if(user.getFacility() != null && loginUser.getSecondaryFacility().getId() == user.getFacility().getId()){
	    				canAddRole = true;
	    			}
	    			else if(user.getSecondaryFacility() != null && loginUser.getSecondaryFacility().getId() == user.getSecondaryFacility().getId()){
	    				canAddRole = true;
	    			}	    			
	    		}        		
	                
        		// A facility administrator aligned with the target can grant four roles: Facility
        		// Administrator, Care Coordinator, Program Support Assistant and Reports Only.
        		if(canAddRole){
        			availableRoles.add(FACILITY_ADMIN_ROLE);
        	        availableRoles.add(CARE_COORDINATOR_ROLE);
		            availableRoles.add(PROGRAM_ASSISTANT_ROLE);
			        availableRoles.add(REPORTS_ONLY_ROLE);
        		}
            	        	
	    	}
	    	
            // if current user is visn administrator
        	canAddRole=false;
        	// canAddRole is reset before this check so the facility result does not carry into it.
        	// The VISN check matches on VISN id and needs both VISNs set.
        	if(currentUser.isPermissionGranted("VISN Administrator")){
        		if(loginUser.getVisn() != null && user.getVisn() != null && loginUser.getVisn().getId() == user.getVisn().getId()){
    				canAddRole = true;
    			}	    			
                
        		if(canAddRole){
        			// The contains checks stop roles already added by the facility branch from
        			// being listed twice. For example, a user aligned as both administrators ends
        			// with six roles: the four facility roles plus VISN Administrator and QIR
        			// Originator.
        			if(!availableRoles.contains(VISN_ADMIN_ROLE)){
        			   availableRoles.add(VISN_ADMIN_ROLE);
        			}
        			if(!availableRoles.contains(FACILITY_ADMIN_ROLE)){
        		       availableRoles.add(FACILITY_ADMIN_ROLE);
        			}
        			if(!availableRoles.contains(CARE_COORDINATOR_ROLE)){
        		       availableRoles.add(CARE_COORDINATOR_ROLE);
        			}
        			if(!availableRoles.contains(QIR_ORIGINATOR_ROLE)){
        			   availableRoles.add(QIR_ORIGINATOR_ROLE);  
        			}
        			if(!availableRoles.contains(PROGRAM_ASSISTANT_ROLE)){
        			   availableRoles.add(PROGRAM_ASSISTANT_ROLE);
        			}
        			if(!availableRoles.contains(REPORTS_ONLY_ROLE)){
        			   availableRoles.add(REPORTS_ONLY_ROLE);
        			}	
        		}
        	}
    	}
	    // Drops roles the target already holds, so only new roles are offered. This depends on
	    // TermType equality between the constants and the converted roles.
	    availableRoles.removeAll(assignedRoles);
	    userForm.setAvailableRoles(availableRoles);
    	return userForm;
    }
    
    /**
     * Reads the current user through CommonReferenceDataInterceptor's static accessor. Both
     * getUser and getAvailableRoles depend on it.
     */
    public static UserPrincipalImpl getCurrentUser() {
    	return CommonReferenceDataInterceptor.getCurrentUser();
    }    
    
}
