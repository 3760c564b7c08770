/*
 * Passes VISN lookups to VisnDAO unchanged. It serves full Visn objects as a list, by code or by
 * id, and the SimpleVisn type by code or as a list, with nothing added in between.
 */
package gov.va.med.ccht.service.common.visn.impl;

import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.model.common.Visn;
import gov.va.med.ccht.persistent.VisnDAO;
import gov.va.med.ccht.service.common.visn.VisnService;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VisnServiceImpl implements VisnService {

	@Autowired
	private VisnDAO visnDAO;

	@Override
	public List<Visn> getVisns() throws ServiceException {
		return visnDAO.getVisns();
	}

	@Override
	public Visn getVisn(String visnCode) throws ServiceException {
		// Lookups by code and by id are separate DAO calls; a missing code or id gets whatever the
		// DAO returns.
		return visnDAO.getVisn(visnCode);
	}

	@Override
	public Visn getVisnById(Long id) throws ServiceException {
		return visnDAO.getVisnById(id);
	}

	@Override
	public SimpleVisn getSimpleVisn(String visnCode) throws ServiceException {
		return visnDAO.getSimpleVisn(visnCode);
	}

	@Override
	public List<SimpleVisn> getSimpleVisns() throws ServiceException {
		return visnDAO.getSimpleVisns();
	}
}
