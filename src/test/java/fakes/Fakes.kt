package fakes

import java.lang.reflect.Proxy

/** One call made on a fake: the method name and its arguments. */
data class Call(val method: String, val args: List<Any?>)

/**
 * An implementation of the interface that records each call in calls and answers with answer(name,
 * args); a null answer gives the return type's zero value (null, false, 0).
 */
fun <T> fake(
    type: Class<T>,
    calls: MutableList<Call> = mutableListOf(),
    answer: (String, List<Any?>) -> Any? = { _, _ -> null }
): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
    val arguments = args?.toList() ?: emptyList()
    when (method.name) {
        "equals" -> proxy === arguments[0]
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> "fake " + type.simpleName
        else -> {
            calls += Call(method.name, arguments)
            answer(method.name, arguments) ?: zeroOf(method.returnType)
        }
    }
})

private fun zeroOf(type: Class<*>): Any? = when (type) {
    java.lang.Boolean.TYPE -> false
    java.lang.Integer.TYPE -> 0
    java.lang.Long.TYPE -> 0L
    java.lang.Float.TYPE -> 0f
    java.lang.Double.TYPE -> 0.0
    else -> null
}
