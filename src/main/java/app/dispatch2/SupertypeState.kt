/*
 * Holds a collection of supertypes next to a mutable list that starts from the default
 * configuration entry.
 */
package app.dispatch2

import supertypes.SupertypeConfig
import mapping.ConfigurationMapper

public class SupertypeState(allSupertypes: Collection<*>) {
    val allSupertypes: Collection<*> = allSupertypes
    var supertypes: List<*>? = ConfigurationMapper.listOf(SupertypeConfig.DEFAULT)
}
