package stubs;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

/**
 * STAND-IN for the Active Directory: an UnboundID in-memory directory server on localhost, loaded
 * from an LDIF file, with the few Active Directory attributes the application reads
 * (sAMAccountName, memberOf) allowed on any entry.
 */
public class InMemoryDirectory {

	private final InMemoryDirectoryServer server;

	public InMemoryDirectory(String baseDn, String bindDn, String password, int port, String ldif) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDn);
		config.addAdditionalBindCredentials(bindDn, password);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default", port));
		// With no schema, entries may hold any attribute, unlike Active Directory.
		config.setSchema(null);
		server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, new LDIFReader(getClass().getResourceAsStream(ldif)));
	}

	public void start() throws Exception {
		server.startListening();
	}

	public void stop() {
		server.shutDown(true);
	}
}
