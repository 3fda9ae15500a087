package io.zentetia.plankton.internal.callback

internal interface ResultCallback<T> {
  @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
  fun onSuccess(response: T)
  fun onError(throwable: Throwable)
}
