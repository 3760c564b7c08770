/*
 * Supplies Velocity with template text by turning the requested resource name itself into a byte
 * stream, so callers pass the template string where a name is expected. Configuration passed to
 * init is ignored, and the loader always reports a last-modified time of zero and no source
 * change.
 */
package gov.va.med.ccht.service.common;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;
import org.springframework.stereotype.Service;

/**
 * Velocity <code>ResourceLoader</code> that treats the resource name itself as the template text
 * and returns it as an <code>InputStream</code> for merging.
 */
@Service
public class TemplateLoaderService extends ResourceLoader {
	/* (non-Javadoc)
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#init(org.apache.commons.collections.ExtendedProperties)
	 */
	@Override
	public void init(final ExtendedProperties configuration) {
		// nothing to do
	}
	
	@Override
	public long getLastModified(final Resource resource) {
		return 0;
	}
	
	@Override
	public InputStream getResourceStream(final String name) throws ResourceNotFoundException {
		// A null name becomes an empty template, giving an empty stream instead of an error.
		String templateData = (name == null ? "" : name);

		try {
			// getBytes uses the platform default charset, so non-ASCII template text depends on
			// the JVM encoding.
			return new BufferedInputStream(new ByteArrayInputStream(templateData.getBytes()));
		} catch (Exception ex) {
			// Any failure while building the stream is reported to Velocity as a missing resource
			// named after the request.
			throw new ResourceNotFoundException("No resource found for name:" + name);
		}
	}

	@Override
	public boolean isSourceModified(final Resource resource) {
		return false;
	}
}
