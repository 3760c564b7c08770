package gov.va.med.ccht.service.common.device;

import gov.va.med.ccht.model.common.Device;
import gov.va.med.ccht.model.common.DeviceType;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * Interface for lookup data service components shared among application components.
 */
public interface DeviceService {
	/**
	 * Retrieve a list of devices.
	 * @return the list of devices.
	 */
	List<Device> getDevices() throws ServiceException;
	
	/**
	 * Retrieve a specific device by code.
	 * @param deviceCode
	 * @return a device if found, otherwise null
	 */
	Device getDevice( final String deviceCode ) throws ServiceException;


	/**
	 * Retrieve the specific DeviceType
	 * 
	 * @param deviceTypeCode
	 * @return a DeviceType if found, otherwise null
	 */
	DeviceType getDeviceType( final String deviceTypeCode ) throws ServiceException;
}
