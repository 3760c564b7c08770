package stubs;

import javax.sql.DataSource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * STAND-IN for SQL Server: the application's dataSource is an in-memory H2 database in SQL Server
 * mode (settings jdbc.*). Before any other bean is made, this runs the given scripts on it: the
 * case-insensitive collation, the application's schema with its reference rows, then the sample
 * rows for trying the program out.
 */
public class StandInDatabase implements BeanFactoryPostProcessor {

	private String[] scripts;

	public void setScripts(String[] scripts) {
		this.scripts = scripts;
	}

	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
		ResourceDatabasePopulator populator = new ResourceDatabasePopulator();
		DefaultResourceLoader loader = new DefaultResourceLoader();
		for (String script : scripts) {
			populator.addScript(loader.getResource(script));
		}
		DatabasePopulatorUtils.execute(populator, beanFactory.getBean("dataSource", DataSource.class));
	}
}
