/*
 * Marker for query parameter objects handed to the criteria DAO statements; it only requires
 * Serializable.
 */
package module.laohu.commons.dao;

import java.io.Serializable;

public interface Criteria extends Serializable {
}
