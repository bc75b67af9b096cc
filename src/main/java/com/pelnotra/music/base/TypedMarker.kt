/*
 * Member-less marker interface; T lets an implementer be tagged with a type.
 */
package com.pelnotra.music.base

interface TypedMarker<T>
