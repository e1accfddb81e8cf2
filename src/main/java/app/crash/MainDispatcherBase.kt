package app.crash

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Abstract main-thread coroutine dispatcher that also implements Delay.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class MainDispatcherBase : MainCoroutineDispatcher(), Delay
