package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.common.Device;
import gov.va.med.ccht.model.common.DeviceType;
import gov.va.med.fw.persistent.DAOException;

import java.util.List;

/**
 * Data Access Object interface providing access to the Device object model.
 *
 */
public interface DeviceDAO {

	/**
	 * Gets all devices out of the database.
	 * @return List of all devices in the database.
	 * @throws DAOException When an error occurs retrieving the devices.
	 */
	public List<Device> getDevices() throws DAOException;
	

	/**
	 * Gets one device from the database based on the given id.
	 * @param deviceId Device id to search for.
	 * @return Device matching the given id.
	 * @throws DAOException If an exception occurs retrieving the device.
	 */
	public Device getDevice(String deviceId) throws DAOException;

    /**
     * Retrieves a single instance of the specified device type from the system.  If multiple records match the device type key, 
     * only the first record encountered will be returned.  If no matches are found, null will be returned. 
     * @param typeId DeviceType ID to lookup.
     * @return DeviceType model.
	 * @throws DAOException If an exception occurs retrieving the device type.
     */
    public DeviceType getDeviceType(String typeId) throws DAOException;
}
