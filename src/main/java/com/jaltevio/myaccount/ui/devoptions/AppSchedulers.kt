package com.jaltevio.myaccount.ui.devoptions

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object AppSchedulers {
    /** Where the developer screen's lookups run, off the main thread. */
    fun background(): Scheduler = Schedulers.io()
}
