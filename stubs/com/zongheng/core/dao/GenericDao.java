package com.zongheng.core.dao;

import java.io.Serializable;

/**
 * Stand-in for the outside DAO framework's generic DAO type, which no registry serves. The
 * project calls none of its members, so it declares none.
 */
public interface GenericDao<T, PK extends Serializable> {
}
