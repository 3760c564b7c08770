/*
 * Declares the operations a data access object offers: HQL and named-query finders, SQL and bulk
 * updates, scrolling and iteration, loading, merging and removing entities, and key-based access.
 * It also declares the session settings that shape them: flush mode, query caching, filters,
 * exception translation and session creation. Persist, remove and the one-argument merge declare
 * Spring's unchecked DataAccessException. The setting accessors declare no checked exception, and
 * every other operation declares the checked DAOException.
 */
package gov.va.med.fw.persistent;

import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.FlushModeType;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.SQLExceptionTranslator;

/**
 * The general operations of a DAO: queries, loading and storing entities, and the session settings.
 */
public interface DAOOperations extends Serializable {

	void clear() throws DAOException;
	void closeIterator(Iterator<?> it) throws DAOException;
	void deleteAll(Collection<?> entities) throws DAOException;
	void evict(Object entity) throws DAOException;
	Object execute(AbstractDAOAction action) throws DAOException;
	Object execute(AbstractDAOAction action, boolean exposeNativeSession) throws DAOException;
	List executeFind(AbstractDAOAction action) throws DAOException;
	List find(String queryString, Object value) throws DAOException;
	List findByNamedParam(String queryName, String paramName, Object value) throws DAOException;
	List findByNamedParams(String queryString, String[] paramNames, Object[] values) throws DAOException;
	List findByNamedQuery(String queryName, Object value) throws DAOException;
	List findByNamedQueryAndNamedParam(String queryName, String paramName, Object value) throws DAOException;
	List findByNamedQueryAndNamedParam(String queryName, String[] paramNames, Object[] values) throws DAOException;
	List findByNamedQueryAndValueBean(String queryName, Object valueBean) throws DAOException;
	List findByValueBean(String queryString, Object valueBean) throws DAOException;
	String getQueryString(String queryName) throws DAOException;
	Integer scroll(ScrollableCallback callback, QueryInfo query, QueryIncrementTracker tracker) throws DAOException;
	String[] getFilterNames();
	FlushModeType getFlushMode();
	SQLExceptionTranslator getJdbcExceptionTranslator();
	String getQueryCacheRegion();
	void initialize(Object proxy) throws DAOException;
	boolean isAllowCreate();
	boolean isAlwaysUseNewSession();
	boolean isCacheQueries();
	boolean isCheckWriteOperations();
	boolean isExposeNativeSession();
	Iterator iterate(String queryString) throws DAOException;
	Iterator iterate(String queryString, Object value) throws DAOException;
	Iterator iterate(String queryString, Object[] values) throws DAOException;
	/**
	 * Three ways to load by id: by entity class, into an instance the caller supplies, or by
	 * entity name.
	 */
	Object load(Class entityClass, Serializable id) throws DAOException;
	void load(Object entity, Serializable id) throws DAOException;
	Object load(String entityName, Serializable id) throws DAOException;
	List loadAll(Class entityClass) throws DAOException;
	/**
	 * Merge comes in two forms: the one taking an entity name declares DAOException, the one below
	 * without it declares DataAccessException, so callers catch differently depending on the
	 * overload.
	 */
	Object merge(String entityName, Object entity) throws DAOException;
	void setAllowCreate(boolean allowCreate);
	void setAlwaysUseNewSession(boolean alwaysUseNewSession);
	void setBeanFactory(BeanFactory beanFactory) throws BeansException;
	void setCacheQueries(boolean cacheQueries);
	void setCheckWriteOperations(boolean checkWriteOperations);
	void setEntityInterceptorBeanName(String entityInterceptorBeanName);
	void setExposeNativeSession(boolean exposeNativeSession);
	/**
	 * Filters can be set one name at a time or as an array.
	 */
	void setFilterName(String filter);
	void setFilterNames(String[] filterNames);
	/**
	 * Flush mode is set either with the JPA FlushModeType or with a constant name given as text.
	 */
	void setFlushMode(FlushModeType flushModeType);
	void setFlushModeName(String constantName);
	void setJdbcExceptionTranslator( SQLExceptionTranslator jdbcExceptionTranslator);
	void setQueryCacheRegion(String queryCacheRegion);
	Object update(Object entity) throws DAOException;
	/**
	 * Paged finders take three trailing ints and the query either alone or with parameter names
	 * and values given as two arrays.
	 */
	List find(String query, int firstRecord, int maxRecord, int fetchSize) throws DAOException;
	List find(String query, String[] paramNames, Object[] params, int firstRecord, int maxRecord, int fetchSize) throws DAOException;
	List executeSQLQuery(QueryAndParams queryAndParams) throws DAOException;
	int bulkUpdate(String query) throws DAOException;
	int bulkUpdate(String query, Object[] parameters) throws DAOException;
	void persist(Object entity) throws DataAccessException;
	void remove(Object entity) throws DataAccessException;
	Object merge(Object entity) throws DataAccessException;
	/**
	 * Parameters are given as a map from name to value.
	 */
	List executeNamedSQLQuery(String queryName, Map<String, Object> params) throws DAOException;
	<T> T getByKey(EntityKey<T> key) throws DAOException;
	<T> EntityKey<T> insertObject(T obj) throws DAOException;
	/**
	 * Unlike insertObject, which hands back an EntityKey, saveObject returns a plain Object.
	 * getByKey and removeObject take an EntityKey, which EntityKeyFactory.createEntityKey builds
	 * from a key value and entity class.
	 */
	Object saveObject(Object obj) throws DAOException;
	void removeObject(EntityKey<?> id) throws DAOException;}
