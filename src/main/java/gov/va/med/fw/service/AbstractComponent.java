package gov.va.med.fw.service;

import gov.va.med.fw.util.ExceptionHandler;
import gov.va.med.fw.util.ExceptionHandlerFactory;

import org.apache.commons.lang.Validate;
import org.apache.commons.logging.Log;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ApplicationObjectSupport;

/**
 * Base class for application components that provides common functionality:
 * access to the bean name, lookup of other components in the application
 * context and exception processing.
 */
public abstract class AbstractComponent extends ApplicationObjectSupport
    implements BeanNameAware, InitializingBean
{

    /**
     * The bean name of this component.
     */
    private String name = null;

    /**
     * Protected constructor for an abstract component. This is meant to
     * discourage against instantiating this class.
     * 
     */
    protected AbstractComponent()
    {
        super();
    }

    /**
     * This is the logger inherited from ApplicationObjectSupport, created for the runtime class,
     * so subclasses log under their own class name.
     */
    protected Log getLogger()
    {
        return this.logger;
    }

    /**
     * @see org.springframework.beans.factory.BeanNameAware#setBeanName(String)
     * @param name the bean name which Spring uses to identify this Bean
     */
    public void setBeanName(String name)
    {
        this.name = name;
    }

    /**
     * Gets the bean name of this component.
     * 
     * @return the bean name
     */
    public String getBeanName()
    {
        return name;
    }

    /**
     * Gets a component stored in the application context for the
     * given bean name.
     * 
     * @param name the component's bean name
     * @return the component stored using the given component name
     * @throws ServiceException if a component can't be found for the given
     *         name
     */
    public Object getComponent(String name) throws ServiceException
    {
        Object component = null;
        try
        {
            ApplicationContext context = this.getApplicationContext();
            // Only BeansException, for example no bean with this name, is turned into
            // ServiceException. Other runtime failures reach the caller unchanged.
            component = context.getBean(name);
        }
        catch (BeansException e)
        {
            throw new ServiceException("Failed to get a component by name "
                + name, e);
        }
        return component;
    }

    /**
     * Gets a component stored in the application context for the
     * given bean name and bean class. Expects the component to exist so an
     * exception is expected if not.
     * 
     * @param name the bean name for the component
     * @param type the Class of the component
     * @return the component
     * @throws ServiceException
     */
    public Object getComponent(String name, Class type) throws ServiceException
    {
        Object component = null;
        try
        {
            ApplicationContext context = this.getApplicationContext();
            // A bean that exists but is not of the requested type also raises a BeansException, so
            // it is reported as a ServiceException too.
            component = context.getBean(name, type);
        }
        catch (BeansException e)
        {
            throw new ServiceException("Failed to get a component by name "
                + name + " and type " + type, e);
        }
        return component;
    }

    /**
     * Processes the given input exception with a configured
     * <code>ExceptionHandler</code>. If no handler can be found, the given
     * exception is returned unchanged.
     * 
     * @param e the exception to process
     * @param context the object passed on to the handler
     * @return the processed error or exception
     */
    protected Throwable processException(Exception e, Object context)
    {
        // The original exception is the default result. If the factory lookup or the handler
        // fails, the caller gets e back as it was passed in.
        Throwable handled = e;
        try
        {
            // The factory must be registered under its fully qualified class name as the bean
            // name.
            ExceptionHandlerFactory factory = (ExceptionHandlerFactory) this
                .getComponent(ExceptionHandlerFactory.class.getName());
            ExceptionHandler handler = factory.getExceptionHandler(e
                .getClass().getName());
            handled = handler.handleException(e, e.getMessage(), context);
        }
        catch (Exception exception)
        {
        if (logger.isDebugEnabled()){
            logger
                .debug("failed to find an exeption handler to handle exception "
                    + exception.getClass().getName());
            // Any failure here is swallowed and logged only when debug is enabled, so a
            // misconfigured handler shows nothing at default log levels.
            logger.trace(this, exception);
        		}
        }
        return handled;
    }

    /**
     * Clears the bean name.
     * 
     * @throws Throwable if an error occurs
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable
    {
        super.finalize();

        name = null;
    }

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception
    {
        // Spring calls setBeanName before afterPropertiesSet, so a null name means the object was
        // not created as a named bean. Subclasses that override this replace the check unless they
        // call super.
        Validate.notNull(this.name,"A bean name must not be null");
    }
}
