package app.crash

import kotlinx.coroutines.MainCoroutineDispatcher
import rf.n0_2

/**
 * Abstract main-thread coroutine dispatcher that also implements n0_2.
 */
abstract class MainDispatcherBase : MainCoroutineDispatcher(), n0_2
