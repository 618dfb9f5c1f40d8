/*
 * Loads the kotlin.Metadata annotation class by name and holds a plain object b.
 */
@file:JvmName("c_2")

package f.d0.b.b0.a

/**
 * 按运行时类名查找的注解类
 */
@Suppress("UNCHECKED_CAST")
@JvmField
internal val a: Class<out Annotation> = Class.forName("kotlin.Metadata") as Class<out Annotation>

@JvmField
internal val b: Any = Any()
