package gov.va.med.fw.conversion;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.Reflector;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.lang.Validate;
import org.springframework.stereotype.Service;

/**
 * Copies values from one object to another (may be the same type or different one).
 * Complex properties are copied only when listed for the class in the complexPropertyMap
 * (injected separately); their values are deep-copied into new instances.
 *
 */
@Service
public class CopyServiceImpl extends AbstractComponent implements CopyService {
    /**
     * Applied only on the exclude and copy-all paths; names on an include list are copied even if
     * they appear here.
     */
    private List     commonExcludePropertyList;
    /**
     * Include and exclude maps are keyed by the source's fully qualified class name, and the
     * complex map by the target's; each value is a List of property-name Strings.
     */
    private Map      includePropertyMap;
    private Map      excludePropertyMap;
    private Map      complexPropertyMap;
    /**
     * Maps a fully qualified class name to a replacement name used only to build add method names.
     */
    private Map      classNameAliasMap;

    /*
     * (non-Javadoc)
     *
     * @see gov.va.med.fw.conversion.CopyService#copy(gov.va.med.fw.model.AbstractEntity, gov.va.med.fw.model.AbstractEntity)
     */
    @Override
	public void copy(final AbstractEntity source, final AbstractEntity target) throws CopyServiceException {
        Validate.notNull(source, "Source object must not be null");
        Validate.notNull(target, "Target object must not be null");

        final PropertyUtilsBean propUtils = new PropertyUtilsBean();
        copy(source, target, propUtils);
    }

    /*
     * (non-Javadoc)
     *
     * @see gov.va.med.fw.conversion.CopyService#getCopy(gov.va.med.fw.model.AbstractEntity)
     */
    @Override
	public AbstractEntity getCopy(final AbstractEntity source) throws CopyServiceException {
        Validate.notNull(source, "Source object must not be null");

        // don't copy lookups
        if (AbstractLookup.class.isAssignableFrom(source.getClass())) {
            return source;
        }

        final PropertyUtilsBean propUtils = new PropertyUtilsBean();
        return (AbstractEntity) getCopy(source, propUtils);
    }

    /**
     * Get a copy of the specified entity (recursive method).
     */
    protected Object getCopy(final Object source, final PropertyUtilsBean propUtils) throws CopyServiceException {

        if (source == null) {
            return null;
        }

        Object target = null;
        try {
            // Needs an accessible no-argument constructor; any failure below, including a
            // CopyServiceException from copying, is wrapped again under this message.
            target =  source.getClass().newInstance();
            copy(source, target, propUtils);

            // copy the complex properties configured for this class
            final List complexProperties = getComplexPropertyList(target.getClass().getName());
            // Simple copying has already run and copies every writable property that is not
            // excluded, so complex properties listed here should also be excluded there, otherwise
            // the target first receives the source's own reference.
            copyComplexProperties(source, target, complexProperties, propUtils);

            return target;
        }
        catch (final Exception e) {
            throw new CopyServiceException("Could not create a new instance", e);
        }
    }

    /**
     * Handles copying complex properties
     */
    @SuppressWarnings("unchecked")
    protected void copyComplexProperties(final Object source, final Object target, final List properties,
    								     final PropertyUtilsBean propUtils) throws Exception {
        // A null or empty list means no complex properties are copied.
        if (properties != null && properties.size() != 0) {
            for (int i = 0; i < properties.size(); i++) {
                final String propName = (String) properties.get(i);

                // get property value
                Object propValue = null;
                try {
                    propValue = propUtils.getSimpleProperty(source, propName);
                }
                catch (final Exception e) {
                    throw new CopyServiceException("getSimpleProperty failed class: "
                            + source.getClass().getName()
                            + " property: " + propName);
                }

                if (propValue != null) {
                    final Class propType = propValue.getClass();

                    // Dispatch uses the runtime class of the value, not the declared property
                    // type.
                    if (Map.class.isAssignableFrom(propType)) {
                        final Map map = (Map) propValue;

                        final Iterator iter = map.keySet().iterator();
                        while (iter.hasNext()) {
                            final Object itemKey = iter.next();
                            final Object itemValue = map.get(itemKey);

                            // Null map values are skipped, so no add call is made for them.
                            if (itemValue == null) {
                                continue;
                            }

                            final Object itemCopy = getCopy(itemValue, propUtils);

                            // execute 'add' method on target
                            final String addMethod = getAddMethodName(itemCopy);
                            // The target must offer an add method taking the map key followed by
                            // the item, e.g. addAddress(key, address).
                            final Object[] values = { itemKey, itemCopy };
                            executeMethod(target, addMethod, values);
                        }
                    }
                    else if (Collection.class.isAssignableFrom(propType)) {
                        final Iterator iter = ((Collection) propValue).iterator();
                        while (iter.hasNext()) {
                            final Object item = iter.next();
                            final Object itemCopy = getCopy(item, propUtils);

                            // execute 'add' method on target
                            final String addMethod = getAddMethodName(item);
                            executeMethod(target, addMethod, new Object[] { itemCopy });
                        }
                    }
                    // copy simple/complex entity
                    else {
                        // A single nested object is deep-copied and assigned through its setter
                        // rather than through an add method.
                        final Object propCopy = getCopy(propValue, propUtils);
                        propUtils.setSimpleProperty(target, propName, propCopy);
                    }
                }
            }
        }
    }

    /**
     * Handles copying all simple properties
     */
    protected void copy(final Object source, final Object target, final PropertyUtilsBean propUtils) throws CopyServiceException {

        try {
            final List includePropertyList = getIncludePropertyList(source.getClass().getName());
            final List excludePropertyList = getExcludePropertyList(source.getClass().getName());

            // no use of include and exclude properties allowed
            if ( (includePropertyList != null && !includePropertyList.isEmpty())
                    && (excludePropertyList != null && !excludePropertyList.isEmpty())) {
                throw new CopyServiceException(
                        "Both include and exclude properties must not be specified.");
            }

            // Check if the copy will include any properties
            if (includePropertyList != null && !includePropertyList.isEmpty()) {
                // Include names are read with getNestedProperty but written as simple names, so a
                // writable name containing '.', '[' or '(' fails with IllegalArgumentException.
                copyIncludes(source, target, includePropertyList, propUtils);
            }
            else {
                final Map sourcePropertyMap = getReadableProperties(source, propUtils);

                // Check if the copy will exclude any properties
                if (excludePropertyList != null && !excludePropertyList.isEmpty()) {
                    copyExcludes(sourcePropertyMap, target, excludePropertyList, propUtils);
                }
                else {

                    // Copy everything
                    copyAll(sourcePropertyMap, target, propUtils);
                }
            }
        }
        catch (final CopyServiceException copyEx) {
            // Rethrown as is so it is not wrapped twice; any other exception is wrapped below.
            throw copyEx;
        }
        catch (final Exception ex) {
            throw new CopyServiceException("Error while copying the properties.", ex);
        }
    }

    /**
     * @return list of properties that should never be copied
     */
    public List getCommonExcludePropertyList() {
        // Never returns null; when unset, a new empty list is returned on each call, so adding to
        // it has no lasting effect.
        return commonExcludePropertyList != null ? commonExcludePropertyList : new ArrayList();
    }

    /**
     * @param commonExcludePropertyList The commonExcludePropertyList to set.
     */
    public void setCommonExcludePropertyList(List commonExcludePropertyList) {
        // A null list is stored as an empty list.
        if (commonExcludePropertyList == null) {
            commonExcludePropertyList = new ArrayList();
        }
        this.commonExcludePropertyList = commonExcludePropertyList;
    }

    /**
     * Class name (including package) to List of properties that are not to be copied
     */
    public void setExcludePropertyMap(final Map excludePropertyMap) {
        this.excludePropertyMap = excludePropertyMap;
    }

    /**
     * Class name (including package) to List of properties that are to be copied (and all others
     * ignored)
     */
    public void setIncludePropertyMap(final Map includePropertyMap) {
        this.includePropertyMap = includePropertyMap;
    }

    public List getExcludePropertyList(final String className) {
        return excludePropertyMap != null ?
        		(List) excludePropertyMap.get(className) : null;
    }

    public List getIncludePropertyList(final String className) {
        return includePropertyMap != null ? (List) includePropertyMap.get(className) : null;
    }

    public List getComplexPropertyList(final String className) {
        return complexPropertyMap != null ? (List) complexPropertyMap.get(className) : null;
    }

    /**
     * Class name (including package) to List of complex properties that are to be copied (rest may
     * be ignored)
     */
    public void setComplexPropertyMap(final Map complexPropertyMap) {
        this.complexPropertyMap = complexPropertyMap;
    }

    /**
     * Copies properties to the target object that are specified in the includePropertyList from the
     * sourcePropertyMap
     */
    protected void copyIncludes(final Map sourcePropertyMap, final Object target,
            final List includePropertyList, final PropertyUtilsBean propUtils) throws Exception {
        final Iterator iter = includePropertyList.iterator();
        while (iter.hasNext()) {
            final String key = (String) iter.next();
            setSimpleProperty(target, key, sourcePropertyMap.get(key), propUtils);
        }
    }

    protected void copyIncludes(final Object source, final Object target,
            final List includePropertyList, final PropertyUtilsBean propUtils) throws Exception {
        // use nested to handle complex properties
        final Iterator iter = includePropertyList.iterator();
        while (iter.hasNext()) {
            final String key = (String) iter.next();
            setSimpleProperty(target, key, propUtils.getNestedProperty(source, key), propUtils);
        }
    }

    /**
     * Copies to the target object properties from the sourcePropertyMap only if they are not found
     * in the excludePropertyList.
     */
    protected void copyExcludes(final Map sourcePropertyMap, final Object target,
            final List excludePropertyList, final PropertyUtilsBean propUtils) throws Exception {
        String key = null;
        // Keys come from describe(), which for an ordinary bean also lists "class"; that key is
        // skipped later because it has no setter.
        final Iterator iter = sourcePropertyMap.keySet().iterator();
        while (iter.hasNext()) {
            key = (String) iter.next();
            // assumes that common exclude list is small
            if (excludePropertyList.contains(key)
                    || getCommonExcludePropertyList().contains(key)) {
                continue;
            }
            setSimpleProperty(target, key, sourcePropertyMap.get(key), propUtils);
        }
    }

    /**
     * Copies all properties from the sourcePropertyMap to the target object.
     */
    protected void copyAll(final Map sourcePropertyMap, final Object target, final PropertyUtilsBean propUtils)
            throws Exception {
        String key = null;
        final Iterator iter = sourcePropertyMap.keySet().iterator();
        while (iter.hasNext()) {

            key = (String) iter.next();

            // assumes that common exclude list is small
            if (getCommonExcludePropertyList().contains(key)) {
                continue;
            }
            setSimpleProperty(target, key, sourcePropertyMap.get(key), propUtils);
        }
    }

    /**
     * Retrieves the readable properties from the source.
     */
    private Map getReadableProperties(final Object source, final PropertyUtilsBean propUtils) throws CopyServiceException {
        Map map = null;
        try {
            // Returns every readable property, so copyAll and copyExcludes see read-only
            // properties as well and rely on setSimpleProperty to skip them.
            map = propUtils.describe(source);
        }
        catch (final Exception ex) {
            throw new CopyServiceException("Error while extracting the source properties.", ex);
        }

        return map;
    }

    private void setSimpleProperty(final Object bean, final String name, final Object value,
            final PropertyUtilsBean propUtils)
    throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Validate.notNull(bean, "No bean specified");
        Validate.notNull(name, "No name specified");

        // skip read-only properties
        if (!propUtils.isWriteable(bean, name)) {
            if ( logger.isDebugEnabled() ) {
                logger.debug( "No setter method for property '" + name + "' in class '" +
                        bean.getClass().getName());
            }
            return;
        }

        // Validate property name
        if (name.indexOf('.') >= 0) {
            throw new IllegalArgumentException("Nested property names are not allowed");
        }
        else if (name.indexOf('[') >= 0) {
            throw new IllegalArgumentException("Indexed property names are not allowed");
        }
        else if (name.indexOf('(') >= 0) {
            throw new IllegalArgumentException("Mapped property names are not allowed");
        }

        // A DynaBean target is set by dyna property name and does not need a setter method.
        if (bean instanceof DynaBean) {
            final DynaProperty descriptor = ((DynaBean) bean).getDynaClass().getDynaProperty(name);
            if (descriptor == null) {
                throw new NoSuchMethodException("Unknown property '"
                        + name + "'");
            }
            ((DynaBean) bean).set(name, value);
            return;
        }

        final PropertyDescriptor descriptor = propUtils.getPropertyDescriptor(bean, name);
        if (descriptor == null) {
            throw new NoSuchMethodException("Unknown property '"
                    + name + "'");
        }
        final Method writeMethod = descriptor.getWriteMethod();
        if (writeMethod == null) {
            throw new NoSuchMethodException("Property '"
                    + name + "' has no setter method");
        }
        // Wrapping the value in an array passes a null value as one null argument; a bare null
        // would be taken as the whole argument list.
        final Object[] values = new Object[1];
        values[0] = value;
        writeMethod.invoke(bean, values);
    }

    /**
     * Invokes the named method on the target object with the parameters provided, searching up
     * the class hierarchy for a matching method.
     *
     * @param targetObj
     * @param methodName
     * @param params
     * @return result of the invoked method if any
     * @throws Exception
     */
    protected Object executeMethod(final Object targetObj, final String methodName,
            final Object[] params) throws Exception {
        // A null first parameter returns without invoking anything, so items whose copy is null
        // are never added.
        if (targetObj == null || methodName == null || params == null || params[0] == null) {
            return null;
        }

        Class currentClass = targetObj.getClass();
        // When the target is itself a Class, the search starts at that class rather than at
        // java.lang.Class.
        if (Class.class.isAssignableFrom(targetObj.getClass())) {
            currentClass = (Class) targetObj;
        }

        // Iterating up the class hierarchy until a matching method is invoked
        while (currentClass != null) {

            try {
                final Method method = Reflector.findMethod(currentClass, methodName, Reflector.typesOf(params));
                return method.invoke(targetObj, params);

            }
            catch (final IllegalArgumentException e) {

                // re-throw exception if arguments fail (most likely)
                throw e;
            }
            catch (final InvocationTargetException e) {

                // the method was found and failed itself
                throw e;
            }
            catch (final Exception ex) {
                // try the superclass
            }

            currentClass = currentClass.getSuperclass();
        }

        // Reached only after the search has passed java.lang.Object.
        throw new NoSuchMethodException("Unable to find a matching '" + methodName + "' method in "
                + "the '" + targetObj.getClass().getName() + "' class hierarchy.");
    }

    protected String getAddMethodName(final Object o) {
        String className = o.getClass().getName();
        // aliases for class names handled
        className = getAliasName(className);
        // Only the text after the last '.' is used, e.g. "com.x.Foo" gives "addFoo" and an alias
        // of "Bar" gives "addBar"; a nested class gives "addOuter$Inner".
        return "add" + className.substring(className.lastIndexOf('.') + 1);
    }

    protected String getAliasName(final String className) {
        String alias = null;
        if (classNameAliasMap != null) {
            alias = (String) classNameAliasMap.get(className);
        }

        // use className since no alias specified
        return (alias == null) ? className : alias;
    }

    public Map getClassNameAliasMap() {
        return classNameAliasMap;
    }

    public void setClassNameAliasMap(final Map classNameAliasMap) {
        this.classNameAliasMap = classNameAliasMap;
    }
}
