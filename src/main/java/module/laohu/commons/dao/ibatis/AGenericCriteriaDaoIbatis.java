/*
 * iBATIS base DAO that names each mapped statement after the entity class. getActualTypeClass
 * reads T from the subclass declaration, and each query runs "<SimpleName>.getCount", ".getList"
 * or ".getAll".
 */
package module.laohu.commons.dao.ibatis;

import com.zongheng.core.dao.ibatis.GenericDaoIbatisNew;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import module.laohu.commons.dao.Criteria;
import module.laohu.commons.dao.IGenericCriteriaDao;

public abstract class AGenericCriteriaDaoIbatis<T, PK extends Serializable>
extends GenericDaoIbatisNew<T, PK>
implements IGenericCriteriaDao<T, PK> {

	@Override
	public Long getCount() {
		// Both variants run the one "getCount" statement, so its result is read as a Number.
		return ((Number) getSqlTemplate().queryForObject(getActualTypeClass().getSimpleName() + ".getCount")).longValue();
	}

	@Override
	public List<T> getList(Criteria criteria, int pageNo, int pageSize) {
		// Offset is (pageNo - 1) * pageSize, so pageNo 1 reads from row 0, and pageNo 3 with
		// pageSize 20 skips 40 rows.
		return getSqlTemplate().queryForList(getActualTypeClass().getSimpleName() + ".getList", criteria, (pageNo - 1) * pageSize, pageSize);
	}

	@Override
	public Integer getCount(Criteria criteria) {
		return ((Number) getSqlTemplate().queryForObject(getActualTypeClass().getSimpleName()+".getCount", criteria)).intValue();
	}
	
	public List<T> getAll(){
		return getSqlTemplate().queryForList(getActualTypeClass().getSimpleName() + ".getAll");
	}
	
	protected Class<?> getActualTypeClass() {
		// Expects getClass() to extend this class directly with a concrete entity type, as in
		// UserDao extends AGenericCriteriaDaoIbatis<User, Long>, giving "User.getList". A raw
		// superclass or a type variable in that place fails with ClassCastException.
		ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
		Type[] actualTypes = parameterizedType.getActualTypeArguments();
		return (Class<?>) actualTypes[0];
	}

	@Override
	public List<T> getList(Criteria criteria) {
		return getSqlTemplate().queryForList(getActualTypeClass().getSimpleName() + ".getList", criteria);
	}
	
}
