/*
 * Quartz job that runs a named method on a service bean. executeInternal checks its required
 * properties and merges the injected arguments with any from the JobDataMap. It then fills a
 * ScheduledProcessInvocationContext with the service, method and job identity and passes it to
 * doExecuteJob. That method prefers a BatchProcessInvoker, wrapping the call in an anonymous login
 * named after the job; without an invoker it hands the context to BatchProcessService.
 * Collaborators are fetched lazily from the application context by their short class name and
 * cached, retrying once after a context refresh. The application context must be set before
 * execute or interrupt.
 */
package gov.va.med.fw.scheduling;

import gov.va.med.fw.batchprocess.BatchProcessDetail;
import gov.va.med.fw.batchprocess.BatchProcessInvoker;
import gov.va.med.fw.batchprocess.BatchProcessService;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.util.ReflectionException;
import gov.va.med.fw.util.Reflector;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.quartz.InterruptableJob;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.UnableToInterruptJobException;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Quartz job that runs a named service through the {@link BatchProcessInvoker}
 * or, if that is not available, the {@link BatchProcessService}.
 * <p>
 * The job requires an {@link org.springframework.context.ApplicationContext},
 * from which it looks up its service beans.
 * 
 * <pre>
 * I.e.
 * 
 * &lt;bean id="myJob" class="gov.va.med.fw.scheduling.StatelessScheduledService"&gt;
 * &lt;property name="serviceName" value="myScheduledJobServiceID"/&gt;
 * &lt;/bean&gt;
 * </pre>
 * 
 * @see org.springframework.scheduling.quartz.QuartzJobBean
 * @see org.quartz.Job
 * 
 * @see gov.va.med.fw.scheduling.SchedulerConfigurator
 */
public class StatelessScheduledService extends QuartzJobBean
    implements Serializable, InterruptableJob
{
    /** JobDataMap key for method arguments (optional.) */
    public static final String ARGUMENTS_METHOD = "methodArguments";

    /** Invocation method constant. */
    private static final String INVOKE_METHOD = "invoke";

    /** Interrupt method constant. */
    private static final String INTERRUPT_METHOD = "interrupt";

    /**
     * Job names longer than this are cut for login; a 42-character job name logs in as its first
     * 30 characters.
     */
    private static final int MAX_USER_ID_LENGTH = 30;

    // Fields

    private static final long serialVersionUID = -5611593072858343064L;

    /**
     * name of the service with job information
     */
    private String serviceName = null;

    /**
     * Name of the service method to invoke. Follow service naming conventions
     */
    private String methodName = INVOKE_METHOD;

    /**
     * Context assigned through injection; used to look up service beans
     */
    private ApplicationContext applicationContext = null;

    /**
     * Method arguments
     */
    private Object[] methodArguments = null;

    /**
     * Method called on the service bean by interrupt(), without arguments.
     */
    private String interruptMethod = INTERRUPT_METHOD;
    
    /**
     * Cached collaborators, each null until its getter first looks it up in the application
     * context.
     */
    private BatchProcessInvoker batchProcessInvoker;
    private BatchProcessService batchProcessService;
    private LoginManager loginManager;

    // Membership

    /**
     * Sets the application context.
     */
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
    {
        this.applicationContext = applicationContext;
    }

    /**
     * Gets the application context.
     * 
     * @return the application context
     */
    public ApplicationContext getApplicationContext()
    {
        return this.applicationContext;
    }

    /**
     * Sets {@link #methodName}
     * 
     * @param methodName
     */
    public void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }
    
    /**
     * These arguments are combined with any JobDataMap arguments on each run; the array itself is
     * not modified.
     */
    public void setMethodArguments(Object[] methodArguments)
    {
        this.methodArguments = methodArguments;
    }

    /**
     * Sets the service name
     * 
     * @param serviceName
     */
    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    /**
     * Gets the service name
     * 
     * @return {@link #serviceName}
     */
    public String getServiceName()
    {
        return this.serviceName;
    }

    /**
     * 
     * 
     * @return the interruptMethod
     */
    public String getInterruptMethod()
    {
        return interruptMethod;
    }

    /**
     * Sets {@code interruptMethod} defaults to
     * {@link #INTERRUPT_METHOD}
     * 
     * @param interruptMethod
     *          the interruptMethod to set
     */
    public void setInterruptMethod(String interruptMethod)
    {
        this.interruptMethod = interruptMethod;
    }

     /**
      * Looks up the bean named serviceName and calls interruptMethod on it reflectively with null
      * arguments. Every failure, including Errors and a failed bean lookup, is rethrown as
      * UnableToInterruptJobException with the original set as its cause.
      */
     public void interrupt() throws UnableToInterruptJobException
    {
        try
        {
            Object service = getApplicationContext().getBean(this.getServiceName());
            
            Reflector.invoke(service, this.interruptMethod, null);
    
        }
        catch (NoSuchMethodException e)
        {
            UnableToInterruptJobException ex = new UnableToInterruptJobException(
                "A interrupt method to run is missing");
            ex.initCause(e);
            throw ex;
        }
        catch (ReflectionException e)
        {
            UnableToInterruptJobException ex = new UnableToInterruptJobException(
                "A interrupt method to run is in accessible");
            ex.initCause(e);
            throw ex;
        }
        catch (InvocationTargetException e)
        {
            UnableToInterruptJobException ex = new UnableToInterruptJobException(
                "Exception thrown in a interrupt method " + this.interruptMethod);
            ex.initCause(e);
            throw ex;
        }
        // begin generic error cases
        catch (Exception e)
        {
            // Catches anything not covered above, such as bean lookup failures, so callers only
            // ever see the declared exception type.
            UnableToInterruptJobException ex = new UnableToInterruptJobException(
                "Exception thrown in a interrupt method " + this.interruptMethod);
            ex.initCause(e);
            throw ex;
        }
        catch (Error e)
        {
            UnableToInterruptJobException ex = new UnableToInterruptJobException(
                "Exception thrown in a interrupt method " + this.interruptMethod);
            ex.initCause(e);
            throw ex;
        }
    }

    /**
     * Executes the service method
     * 
     * @see JobExecutionException
     * 
     * @see org.springframework.scheduling.quartz.QuartzJobBean#executeInternal(org.quartz.JobExecutionContext)
     * @throws JobExecutionException
     */
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException
    {

        // preconditions
        if ((this.applicationContext == null) || (this.methodName == null)
                || (this.serviceName == null))
        {
            // Checked before any JobDataMap work, so a missing context, method name or service
            // name stops the run before anything is invoked.
            throw new JobExecutionException("Missing required properties to run a job");
        }

        Object[] methodArgs = methodArguments;
        Object[] dataMapMethodArgs = null;
        
        // merge method arguments from the JobDataMap, if present
        if (context.getMergedJobDataMap().containsKey(ARGUMENTS_METHOD))
        {
            // The JobDataMap value may be a List or an Object[]. Any other type fails the cast
            // outside the try block, so the ClassCastException is not wrapped.
            if (context.getMergedJobDataMap().get(ARGUMENTS_METHOD) instanceof List<?>)
            {
                dataMapMethodArgs = ((List<Object>)context.getMergedJobDataMap().get(ARGUMENTS_METHOD)).toArray();
            } else
            {
                dataMapMethodArgs = (Object[])context.getMergedJobDataMap().get(ARGUMENTS_METHOD);
            }
            
            // With no injected arguments, the JobDataMap arguments are used alone. If the injected
            // arguments equal them element by element, the injected ones are used once; otherwise
            // the injected arguments come first. Injected [a] with map [b] gives [a, b]; injected
            // [a] with map [a] gives [a].
            if (methodArguments == null)
            {
                methodArgs = dataMapMethodArgs;
                
            } else if (differsFromMethodArguments(dataMapMethodArgs)) 
            {
                // ArrayUtils.addAll builds a new array, so methodArguments stays the same for the
                // next run.
                methodArgs = ArrayUtils.addAll(methodArguments, dataMapMethodArgs);
            }
        }

        // execute service method
        try
        {
            ScheduledProcessInvocationContext invContext = new ScheduledProcessInvocationContext();
            
            // A single argument is passed unwrapped
            if (methodArgs != null)
            {
                // A single argument is passed on its own: [42] becomes 42, while [a, b] and an
                // empty array stay arrays.
                invContext.setInvocationArguments((methodArgs.length == 1) ? methodArgs[0] : methodArgs);
            }
            // Optional entry that must be a String when present; an absent or blank value leaves
            // the context's execution context unset.
            String executionContext = (String)context.getMergedJobDataMap().get("executionContext");
            if (StringUtils.isNotBlank(executionContext))
            {
                invContext.setExecutionContext(executionContext);
            }
            
            invContext.setServiceName(this.serviceName);
            invContext.setMethodName(this.methodName);
            // The job name and group come from the JobDetail key; doExecuteJob uses the name to
            // look up the batch process detail.
            invContext.setJobName(context.getJobDetail().getKey().getName());
            invContext.setJobGroup(context.getJobDetail().getKey().getGroup());
            
            doExecuteJob(invContext);

        }
        catch (NoSuchMethodException e)
        {
            // Every failure becomes a JobExecutionException with refireImmediately false, so
            // Quartz does not re-run the job at once.
            throw new JobExecutionException("A service method to run is missing", e, false);
        }
        catch (ReflectionException e)
        {
            throw new JobExecutionException("A service method to run is in accessible", e, false);
        }
        catch (InvocationTargetException e)
        {
            throw new JobExecutionException("Failed to run a job in: " + this.methodName, e, false);
        }
        // begin generic error cases
        catch (Exception e)
        {
            throw new JobExecutionException("Failed to run a job in: " + this.methodName, e, false);
        }
        catch (Error e)
        {
            throw new JobExecutionException("Failed to run a job in: "
                    + this.methodName, e, false);

        }

    }

    protected void doExecuteJob(ScheduledProcessInvocationContext invContext) throws Exception
    {
        // The probe reports false whenever the invoker lookup throws, so BatchProcessService is
        // used only when no invoker can be obtained.
        if (!containsBatchProcessInvoker())
        {
            if (!containsBatchProcessService())
            {
                throw new IllegalStateException("Missing BatchProcessService to execute job");
            }
            getBatchProcessService().executeJob(invContext);

        } else
        {
        
            String jobName = invContext.getJobName();
            // Without a stored detail for this job name, a new one is built from the context's job
            // name and group.
            BatchProcessDetail detail = getBatchProcessInvoker().getBatchProcessDetail(jobName);
            if (detail == null)
            {
                detail = new BatchProcessDetail();
                detail.setJobName(invContext.getJobName());
                detail.setGroupName(invContext.getJobGroup());
            }
            try
            {
                String logicalUserName = detail.getJobName();
                if (logicalUserName.length() > MAX_USER_ID_LENGTH)
                {
                    logicalUserName = logicalUserName.substring(0, MAX_USER_ID_LENGTH);
                }
                
                // The login happens before the invocation, and the finally block logs out even
                // when the invocation throws.
                getLoginManager().loginAnonymous(logicalUserName);
                getBatchProcessInvoker().invokeBatchProcessWithEvent(detail, invContext);
                
            } finally
            {
                getLoginManager().logout();
            }
        }
    }

    /**
     * Compares element by element with ObjectUtils.equals, which treats two nulls as equal.
     * Callers must only use it when methodArguments is non-null.
     */
    private boolean differsFromMethodArguments(Object[] args)
    {
        if (methodArguments.length != args.length)
        {
            return true;
        }
        
        for (int i = 0; i < args.length; i++)
        {
            if (!ObjectUtils.equals(args[i], methodArguments[i]))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Probes by calling the getter, so a successful probe also caches the invoker. Any exception,
     * including one from a retry after refresh, counts as absent.
     */
    private boolean containsBatchProcessInvoker()
    {
        try 
        {
            getBatchProcessInvoker();
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }
    
    private boolean containsBatchProcessService()
    {
        try 
        {
            getBatchProcessService();
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }
    
    /**
     * Looks up the bean named "BatchProcessInvoker" with that type. On IllegalStateException it
     * refreshes a configurable context once and retries, which rebuilds that context's beans. A
     * second failure, or any failure in a non-configurable context, propagates.
     */
    private BatchProcessInvoker getBatchProcessInvoker()
    {
        if (batchProcessInvoker == null)
        {
            

            try {
                batchProcessInvoker = getApplicationContext().getBean(
                        ClassUtils.getShortClassName(BatchProcessInvoker.class),
                        BatchProcessInvoker.class);
            }
            catch(IllegalStateException e) {
                /*
                 * In some cases, the BatchProcessInvoker isn't yet available,
                 * so attempt to refresh the application and try again.
                 */
                if (getApplicationContext() instanceof ConfigurableApplicationContext)
                {
                    ConfigurableApplicationContext cac = 
                        (ConfigurableApplicationContext) getApplicationContext();
                    cac.refresh();
                    batchProcessInvoker = getApplicationContext().getBean(
                            ClassUtils.getShortClassName(BatchProcessInvoker.class),
                            BatchProcessInvoker.class);
                } else {
                    throw e;
                }
            }
            
        }
        return batchProcessInvoker;
    }
    
    /**
     * Same lookup, refresh and retry pattern as getBatchProcessInvoker, for the bean named
     * "BatchProcessService".
     */
    private BatchProcessService getBatchProcessService()
    {
        if (batchProcessService == null)
        {
            /*
             * See comment in getBatchProcessInvoker().
             */
            try {
                batchProcessService = getApplicationContext().getBean(
                        ClassUtils.getShortClassName(BatchProcessService.class),
                        BatchProcessService.class);
            }
            catch(IllegalStateException e) {
                if (getApplicationContext() instanceof ConfigurableApplicationContext)
                {
                    ConfigurableApplicationContext cac = 
                        (ConfigurableApplicationContext) getApplicationContext();
                    cac.refresh();
                    batchProcessService = getApplicationContext().getBean(
                            ClassUtils.getShortClassName(BatchProcessService.class),
                            BatchProcessService.class);
                } else {
                    throw e;
                }
            }
        }
        return batchProcessService;
    }
    
    /**
     * Same lookup, refresh and retry pattern, for the bean named "LoginManager" used around
     * invoker calls.
     */
    private LoginManager getLoginManager()
    {
        if (loginManager == null)
        {
            /*
             * See comment in getBatchProcessInvoker().
             */
            try {
                loginManager = getApplicationContext().getBean(
                        ClassUtils.getShortClassName(LoginManager.class),
                        LoginManager.class);
            }
            catch(IllegalStateException e) {
                if (getApplicationContext() instanceof ConfigurableApplicationContext)
                {
                    ConfigurableApplicationContext cac = 
                        (ConfigurableApplicationContext) getApplicationContext();
                    cac.refresh();
                    loginManager = getApplicationContext().getBean(
                            ClassUtils.getShortClassName(LoginManager.class),
                            LoginManager.class);
                } else {
                    throw e;
                }
            }
        }
        return loginManager;
    }
}
