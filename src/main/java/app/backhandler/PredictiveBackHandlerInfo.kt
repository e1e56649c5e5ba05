package app.backhandler

import x1.n0_2

/** Identity of a registered predictive back handler. */
internal data class PredictiveBackHandlerInfo(val owner: Any, val compositeKey: Long) : n0_2()
