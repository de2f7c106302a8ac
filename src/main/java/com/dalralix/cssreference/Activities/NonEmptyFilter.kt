/*
 * Predicate that keeps only strings of length one or more.
 */
package com.dalralix.cssreference.Activities

val NonEmptyFilter: (String) -> Boolean = { it.length > 0 }
