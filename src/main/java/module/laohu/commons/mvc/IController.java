/*
 * Interface fields are implicitly static and final, so every implementor shares this one logger
 * named after IController.
 */
package module.laohu.commons.mvc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface IController {

	Logger logger = LoggerFactory.getLogger(IController.class);
}
