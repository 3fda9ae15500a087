/*
 * Asynchronous result callback: onSuccess receives a possibly null response, and onError receives
 * the failure.
 */
package io.zentetia.plankton.internal.callback

interface ResultCallback<T> {
  @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
  fun onSuccess(response: T?)
  fun onError(throwable: Throwable)
}
