/*
 * Extends GenericDao with a total count and with criteria-filtered list and count queries, each
 * annotated @Slave.
 */
package module.laohu.commons.dao;

import com.zongheng.core.dao.GenericDao;
import com.zongheng.core.dao.msroute.Slave;

import java.io.Serializable;
import java.util.List;

public interface IGenericCriteriaDao<T, PK extends Serializable> extends GenericDao<T, PK> {
	
	
	@Slave
	public Long getCount();
	
	/**
	 * pageNo counts from 1 in AGenericCriteriaDaoIbatis.
	 */
	@Slave
	public List<T> getList(Criteria criteria, int pageNo, int pageSize);
	
	@Slave
	public List<T> getList(Criteria criteria);
	
	@Slave
	public Integer getCount(Criteria criteria);
	
}
