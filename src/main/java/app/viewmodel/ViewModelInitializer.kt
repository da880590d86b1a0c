/*
 * Pairs a class with a function that builds an instance from c_2.
 */
package app.viewmodel

import app.viewmodel.c_2

public class ViewModelInitializer<T : Any>(
    public val clazz: Class<T>,
    public val initializer: (c_2) -> T,
)
