package com.zongheng.core.dao.ibatis;

import java.io.Serializable;

import org.springframework.orm.ibatis.SqlMapClientTemplate;

import com.zongheng.core.dao.GenericDao;

/**
 * Stand-in for the outside DAO framework's iBatis DAO base, which no registry serves. The
 * application hands in Spring's SqlMapClientTemplate, which does the real work.
 */
public abstract class GenericDaoIbatisNew<T, PK extends Serializable> implements GenericDao<T, PK> {

	private SqlMapClientTemplate sqlTemplate;

	public SqlMapClientTemplate getSqlTemplate() {
		return sqlTemplate;
	}

	public void setSqlTemplate(SqlMapClientTemplate sqlTemplate) {
		this.sqlTemplate = sqlTemplate;
	}
}
