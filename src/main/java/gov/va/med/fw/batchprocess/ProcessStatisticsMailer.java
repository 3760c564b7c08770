/*
 * Emails a batch run's statistics, or a failure notice, built from Spring SimpleMailMessage
 * templates. The public entry points pass into two private routines. Each copies a configured
 * template and fills the subject tokens: first the process name or a caller-supplied value, then
 * the app version and environment when an EnvironmentParamService is set. Each then picks
 * recipients, using the passed-in list if it has entries and otherwise the template's first To
 * entry split on commas, and sends through MailService, logging and swallowing MailException.
 * afterPropertiesSet checks only mailService and messageTemplate, so processFailure also needs
 * failedMessageTemplate to be set.
 */
package gov.va.med.fw.batchprocess;

import gov.va.med.ccht.util.ESAPIValidationType;
import gov.va.med.ccht.util.ESAPIValidator;
import gov.va.med.fw.mail.MailService;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.config.EnvironmentParamService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.springframework.mail.MailException;
import org.springframework.mail.SimpleMailMessage;

public class ProcessStatisticsMailer extends AbstractComponent implements ProcessStatisticsHandler {
	public static String DEFAULT_SUBJECT_REPLACEMENT_TOKEN = "@subject@";
	public static String DEFAULT_APP_VERSION_REPLACEMENT_TOKEN = "@appVersion@";
	public static String DEFAULT_APP_ENV_REPLACEMENT_TOKEN = "@appEnv@";
	
	private MailService mailService;
	private SimpleMailMessage messageTemplate;
	private SimpleMailMessage failedMessageTemplate;
	/**
	 * A blank token turns off the subject replacement step in both routines.
	 */
	private String subjectReplacementToken = DEFAULT_SUBJECT_REPLACEMENT_TOKEN;
	/**
	 * When true, statistics whose total record count is zero produce no email.
	 */
	private boolean ignoreEmptyStatistics = false;
	/**
	 * While null, the version and environment tokens stay in the subject as written.
	 */
	private EnvironmentParamService environmentParamService = null;
	
	
	/**
	 * Uses the processStatistics.getProcessName() as the subject replacement value
	 */
	public void processStatistics(ProcessStatistics processStatistics) {
		processStatistics(processStatistics, processStatistics.getProcessName());
	}
	
	/**
	 * Emails the statistics using the passed in email recipients for
	 * this notification.
	 * @param processStatistics
	 */
	public void processStatisticsWithDynamicRecipients(ProcessStatistics processStatistics,   
			List<String> emailRecipients) {
		// The list is turned straight into an array, so it must not be null; an empty list ends up
		// using the configured recipients instead.
		doProcessStatistics(processStatistics, processStatistics.getProcessName(), emailRecipients.toArray(new String[0]));
	}
	
    public void processStatistics(ProcessStatistics processStatistics, String subjectReplacementValue){
    	doProcessStatistics(processStatistics, subjectReplacementValue, null);	
    }
    
    /**
     * Failure notices use failedMessageTemplate, not messageTemplate, for subject and recipients.
     */
    public void processFailure(String processName, String failureReason, List<String> emailRecipients) {
    	//null emailRecipients are allowed - and meant to cause the default email
		if(emailRecipients == null){
			doProcessFailureNotification(processName, failureReason, null);
		}else{
			doProcessFailureNotification(processName, failureReason, emailRecipients.toArray(new String[0]));
		}
	}
    
    /**
     * Method contains the common processing used across methods
     * @param processStatistics
     * @param subjectReplacementValue
     * @param dynamicEmailRecipients - may be null, in which case the configured recipients are used
     */
	private void doProcessStatistics(ProcessStatistics processStatistics,
			String subjectReplacementValue, String[] dynamicEmailRecipients) {

		// This check runs before the server name is stamped, so skipped statistics are left
		// unchanged.
		if(ignoreEmptyStatistics && processStatistics.getNumberOfTotalRecords() == 0){
			return;
		}
		
		// The caller's statistics object is changed here; the host name then shows up in the
		// mailed body through its formatted string.
		processStatistics.setExecutedOnServer(getServerName());

		// The send is dropped only when both sources are absent; an empty passed-in array passes
		// this check.
		if(messageTemplate.getTo() == null && dynamicEmailRecipients ==null){
    		if(logger.isWarnEnabled()){
    			logger.warn("Unable to email ProcessStatistics since there is no recipients configured/passed-in");
    		}
    		return;
    	}
    	
    	// Working on a copy keeps the shared template's subject and recipients unchanged from one
    	// call to the next.
    	SimpleMailMessage template=new SimpleMailMessage(messageTemplate);
    	
		// The subject is validated as configured, before any token is substituted, so the values
		// inserted below are not checked by this call.
		ESAPIValidator.validateStringInput(template.getSubject(), ESAPIValidationType.EmailSubject_Whitelist);
		
		if(StringUtils.isNotBlank(this.subjectReplacementToken) && 
				StringUtils.isNotBlank(messageTemplate.getSubject()) && 
				messageTemplate.getSubject().indexOf(this.subjectReplacementToken) != -1){
			template = new SimpleMailMessage(messageTemplate);
			// replaceFirst reads the token as a regular expression and the value as a replacement
			// pattern, so '$' or '\' in the value is treated specially; for example "@subject@
			// done" with process name "Nightly Load" becomes "Nightly Load done".
			template.setSubject(template.getSubject().replaceFirst(subjectReplacementToken, subjectReplacementValue));
		}		

		if(this.environmentParamService != null){
			// Both the version and environment steps are skipped when the subject is blank.
			if(StringUtils.isNotBlank(template.getSubject())){
				//replace application version token
				if(template.getSubject().indexOf(DEFAULT_APP_VERSION_REPLACEMENT_TOKEN) != -1){
					String appVersion = getAppVersion();
					// An empty version, which is also what a failed lookup returns, leaves the
					// token in the subject.
					if(StringUtils.isNotEmpty(appVersion)){
						template.setSubject(template.getSubject().replaceFirst(DEFAULT_APP_VERSION_REPLACEMENT_TOKEN, appVersion));
					}
				}
				
				//replace application env token
				if(template.getSubject().indexOf(DEFAULT_APP_ENV_REPLACEMENT_TOKEN) != -1){
					String appEnv = getDeployedEnvironment();
					if(StringUtils.isNotEmpty(appEnv)){
						template.setSubject(template.getSubject().replaceFirst(DEFAULT_APP_ENV_REPLACEMENT_TOKEN, appEnv));
					}
				}
			}
		}

		//add the email addresses to the message template - if passed in email recipients - use them - else go back to configured defaults
		List<String> toAddresses = new ArrayList<String>();
		// Passed-in recipients take priority over the configured ones.
		if(dynamicEmailRecipients !=null && dynamicEmailRecipients.length > 0){
			for (String address : dynamicEmailRecipients) {
				toAddresses.add(address);
			}
		}else if(messageTemplate.getTo() != null && messageTemplate.getTo().length > 0){
			String configuredAddresses[] = StringUtils.split(messageTemplate.getTo()[0],",");
			for (String address : configuredAddresses) {
				toAddresses.add(address);
			}
		}
		// The copy's recipients are replaced; the list can be empty if the configured entry holds
		// only commas.
		template.setTo(toAddresses.toArray(new String[0]));
		
		try{
			// Send failures are logged and not rethrown, so the calling batch process is not
			// interrupted by mail problems.
			mailService.send(processStatistics.toFormattedMailString(), template) ;
		}catch (MailException e) {
			logger.error("Unable to use mailService to send process statistics...logging and ignoring", e);
		}
	}
	
	/**
	 * Follows the same steps as doProcessStatistics but on failedMessageTemplate; the subject
	 * value is the process name, which also starts the message body.
	 */
	private void doProcessFailureNotification(String subjectReplacementValue, 
			String failureReason, String[] dynamicEmailRecipients){
		// Throws NullPointerException if failedMessageTemplate was never set, because
		// afterPropertiesSet does not check it.
		if(failedMessageTemplate.getTo() == null && dynamicEmailRecipients ==null){
    		if(logger.isWarnEnabled()){
    			logger.warn("Unable to email process failure notification since there is no recipients configured/passed-in");
    		}
    		return;
    	}
    	
    	SimpleMailMessage template=new SimpleMailMessage(failedMessageTemplate);
    	
		ESAPIValidator.validateStringInput(template.getSubject(), ESAPIValidationType.EmailSubject_Whitelist);
		
		if(StringUtils.isNotBlank(this.subjectReplacementToken) && 
				StringUtils.isNotBlank(failedMessageTemplate.getSubject()) && 
				failedMessageTemplate.getSubject().indexOf(this.subjectReplacementToken) != -1){
			template = new SimpleMailMessage(failedMessageTemplate);
			template.setSubject(template.getSubject().replaceFirst(subjectReplacementToken, subjectReplacementValue));
		}		

		if(this.environmentParamService != null){
			if(StringUtils.isNotBlank(template.getSubject())){
				//replace application version token
				if(template.getSubject().indexOf(DEFAULT_APP_VERSION_REPLACEMENT_TOKEN) != -1){
					String appVersion = getAppVersion();
					if(StringUtils.isNotEmpty(appVersion)){
						template.setSubject(template.getSubject().replaceFirst(DEFAULT_APP_VERSION_REPLACEMENT_TOKEN, appVersion));
					}
				}
				
				//replace application env token
				if(template.getSubject().indexOf(DEFAULT_APP_ENV_REPLACEMENT_TOKEN) != -1){
					String appEnv = getDeployedEnvironment();
					if(StringUtils.isNotEmpty(appEnv)){
						template.setSubject(template.getSubject().replaceFirst(DEFAULT_APP_ENV_REPLACEMENT_TOKEN, appEnv));
					}
				}
			}
		}

		//add the email addresses to the message template - if passed in email recipients - use them - else go back to configured defaults
		List<String> toAddresses = new ArrayList<String>();
		if(dynamicEmailRecipients !=null && dynamicEmailRecipients.length > 0){
			for (String address : dynamicEmailRecipients) {
				toAddresses.add(address);
			}
		}else if(failedMessageTemplate.getTo() != null && failedMessageTemplate.getTo().length > 0){
			String configuredAddresses[] = StringUtils.split(failedMessageTemplate.getTo()[0],",");
			for (String address : configuredAddresses) {
				toAddresses.add(address);
			}
		}
		template.setTo(toAddresses.toArray(new String[0]));
		
		// For process "Load" on host "app1" with reason "timeout", the body is "Load execution on
		// server app1 failed." followed by a line "Reason: timeout".
		String messageBody = subjectReplacementValue+" execution on server "+getServerName()+" failed.\n";
		if(StringUtils.isNotEmpty(failureReason)){
			messageBody += "Reason: "+failureReason;
		}
		
		try{
			mailService.send(messageBody, template) ;
		}catch (MailException e) {
			logger.error("Unable to use mailService to send process failure notification...logging and ignoring", e);
		}
	}
	
	
	/** 
	 * retrieves the application's version
	 * @return String
	 */
	private String getAppVersion() {
		String appVersion = "";
		if(environmentParamService != null){
			try {
				// A ServiceException is logged and turned into an empty string, which callers
				// treat as "leave the token in place".
				appVersion = environmentParamService.getVersion().getVersion();
			} catch (ServiceException e) {
				logger.error("Unable to determine Application Version for ProcessStatisticsMailer", e);
				appVersion = "";
			}
		}
		return appVersion;
	}

	/**
	 * retrieves the application's environment
	 * @return String
	 */
	private String getDeployedEnvironment() {
		// The service's result is returned as is; callers guard with isNotEmpty, so a null or
		// empty environment leaves the token unreplaced.
		return environmentParamService == null ? "" : environmentParamService.getDeployedEnvironment();
	}

	private String getServerName(){
		try{
			// Any failure to resolve the local host yields "Unknown" rather than stopping the
			// email.
			return InetAddress.getLocalHost().getHostName();
		}catch (Exception e) {
			return "Unknown";
		}
	}

	/**
	 * Fails fast at configuration time when the mail service or the statistics template is
	 * missing.
	 */
	public void afterPropertiesSet(){
		Validate.notNull(mailService, "A MailService is required");
		Validate.notNull(messageTemplate, "A messageTemplate is required");
	}
	
	//--------------------------------------------------------------------------------------------
	
	public MailService getMailService() {
		return mailService;
	}
	public void setMailService(MailService mailService) {
		this.mailService = mailService;
	}
	public SimpleMailMessage getMessageTemplate() {
		return messageTemplate;
	}
	public void setMessageTemplate(SimpleMailMessage messageTemplate) {
		this.messageTemplate = messageTemplate;
	}
	public SimpleMailMessage getFailedMessageTemplate() {
		return failedMessageTemplate;
	}
	public void setFailedMessageTemplate(SimpleMailMessage failedMessageTemplate) {
		this.failedMessageTemplate = failedMessageTemplate;
	}
	public String getSubjectReplacementToken() {
		return subjectReplacementToken;
	}
	public void setSubjectReplacementToken(String subjectReplacementToken) {
		this.subjectReplacementToken = subjectReplacementToken;
	}
	public boolean isIgnoreEmptyStatistics() {
		return ignoreEmptyStatistics;
	}
	public void setIgnoreEmptyStatistics(boolean ignoreEmptyStatistics) {
		this.ignoreEmptyStatistics = ignoreEmptyStatistics;
	}
	public EnvironmentParamService getEnvironmentParamService() {
		return environmentParamService;
	}
	public void setEnvironmentParamService(
			EnvironmentParamService environmentParamService) {
		this.environmentParamService = environmentParamService;
	}
}
