/*
 * Shows a developer screen listing database statistics as rows, and lets the user reload them, run
 * a database cleanup or email them. Clicks on the refresh and clean buttons become Rx streams.
 * Each ends in a Single of rows from DbHealthViewModel, which passes through the scheduler
 * transformer into showRows, and showRows swaps the RowAdapter's list. An empty list means nothing
 * was loaded, so the current rows stay on screen. The view fields are lazy lookups that only work
 * after setContentView in onCreate.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cleandb.CleanDbTask
import app.android.applyTitle as applyToolbar
import baseactivity.BaseActivity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import javax.inject.Inject
import logging.Logger
import app.ids.DimenResources as DimensionResources
import app.ids.LayoutResources
import app.ids.StyleResources
import app.ids.ViewIds
import rx.RxUtil
import com.jakewharton.rxbinding3.view.clicks

/**
 * This is a DB health check view. The aim is simple: expose the DB status inside the app.
 */
class DbHealthActivity : BaseActivity() {

    /**
     * Must be set before the clean button is first clicked, because reading an unset lateinit
     * property throws.
     */
    @Inject
    lateinit var cleanDbJob: CleanDbTask

    companion object {
        fun launch(context: Context) =
            context.startActivity(Intent(context, DbHealthActivity::class.java))
    }

    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(ViewIds.activity_db_health_toolbar) }
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(ViewIds.activity_db_health_recycler_view) }
    private val refreshButton: Button by lazy { findViewById<Button>(ViewIds.activity_db_health_refresh) }
    private val cleanDbButton: Button by lazy { findViewById<Button>(ViewIds.activity_db_health_clean_db) }
    private val shareButton: Button by lazy { findViewById<Button>(ViewIds.activity_db_health_share) }
    /**
     * Holds the rows currently displayed; sharing reads them back from here rather than reloading.
     */
    private val adapter by lazy { RowAdapter() }
    private val viewModel: DbHealthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the setup calls below, because each of them touches a lazy view field
        // that looks up its view in this layout.
        setContentView(LayoutResources.activity_db_health)
        setupToolbar()
        setupRecyclerView()
        observeRefresh()
        setupCleanDbClick()
        setupShare()
    }

    private fun setupToolbar() {
        toolbar.applyToolbar(this, "DB Health")
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(view: View?) {
        onBackPressed()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    /**
     * Returns whatever transformer the inherited schedulerProvider supplies, or null when that
     * provider is null; both load paths apply it before showRows.
     */
    private fun singleTransformer2(): SingleTransformer<List<DbHealthViewModel.Row>, List<DbHealthViewModel.Row>>? {
        return schedulerProvider?.singleTransformer()
    }

    private fun refreshTriggers(): Observable<Any> {
        return Observable.merge(
            // emits once up front so the rows load without a click
            Observable.just(RxUtil),
            refreshButton.clicks()
        )
    }

    /**
     * switchMapSingle drops a load still in flight when a new trigger arrives, so a quick second
     * click shows only the newest result. An error that reaches the subscriber goes to Logger.d
     * and ends the subscription.
     */
    private fun observeRefresh() = addDisposable(
        refreshTriggers()
            .switchMapSingle { loadRowsForRefresh(it) }
            .subscribe({ showRows(it) }, Logger::d)
    )

    /**
     * The trigger value is ignored, and every trigger runs the same full query.
     */
    private fun loadRowsForRefresh(it: Any): Single<List<DbHealthViewModel.Row>> =
        viewModel.loadRows().compose(singleTransformer2())

    /**
     * An empty list counts as a failed load: the adapter keeps its old rows and a toast reports no
     * refresh. loadRows always yields a fixed, non-empty set of rows, so only a failed cleanup
     * arrives here with an empty list.
     */
    private fun showRows(rows: List<DbHealthViewModel.Row>) {
        if (rows.isEmpty()) {
            Toast.makeText(this, "Did not refresh.", Toast.LENGTH_SHORT).show()
            return
        }
        adapter.rows = rows
        // The whole list is replaced, so a full rebind is needed rather than per-item change
        // notices.
        adapter.notifyDataSetChanged()
        Toast.makeText(this, "Refreshed...", Toast.LENGTH_SHORT).show()
    }

    private fun setupCleanDbClick() = addDisposable(
        cleanDbButton.clicks()
            .switchMapSingle { cleanDbAction() }
            .subscribe({ showRows(it) }, Logger::d)
    )

    /**
     * runCleanup runs inside fromAction on subscription. If it throws, the error is printed, the
     * flag becomes false and the result is an empty list, which showRows turns into the Did not
     * refresh toast. If it succeeds, the flag is true and the rows are reloaded, so the new Clean
     * DB times and counts appear.
     */
    private fun cleanDbAction(): Single<List<DbHealthViewModel.Row>> =
        Completable.fromAction { startCleanDb() }
            .doOnError { logError(it) }
            .toSingleDefault(true)
            .onErrorResumeNext(Single.just(false))
            .flatMap { if (it) viewModel.loadRows() else Single.just(emptyList<DbHealthViewModel.Row>()) }
            .compose(singleTransformer2())

    private fun startCleanDb() = cleanDbJob.runCleanup(true)

    private fun logError(it: Throwable) = it.printStackTrace()

    /**
     * Sharing needs no background work, so it is subscribed directly without switchMap or the
     * scheduler transformer.
     */
    private fun setupShare() = addDisposable(shareButton.clicks().subscribe { shareRows(it) })

    private fun shareRows(it: Unit) {
        // Exports what is on screen; before the first load finishes, this is the adapter's initial
        // empty list.
        viewModel.exportRows(this, adapter.rows)
    }

    class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView by lazy { itemView.findViewById<TextView>(ViewIds.activity_db_health_row_title) }
        private val valueView: TextView by lazy { itemView.findViewById<TextView>(ViewIds.activity_db_health_row_value) }

        /**
         * Both branches set visibility, text style and top margin because holders are reused.
         * Without this, a holder first bound as a header and later reused for a value row would
         * keep the hidden value and the header style. A null value marks a header: the value view
         * is made INVISIBLE so it still keeps its space, and the title gets a larger style and
         * margin.
         */
        fun bind(row: DbHealthViewModel.Row) {
            titleView.text = row.title
            if (row.value == null) {
                valueView.setVisibility(View.INVISIBLE)
                TextViewCompat.setTextAppearance(titleView, StyleResources.TextAppearance_AppCompat_Title)
                val layoutParams = titleView.getLayoutParams() as ConstraintLayout.LayoutParams
                layoutParams.topMargin = itemView.context.resources.getDimensionPixelSize(DimensionResources.viewMarginLarge)
            } else {
                valueView.setVisibility(View.VISIBLE)
                valueView.text = row.value
                TextViewCompat.setTextAppearance(titleView, StyleResources.TextAppearance_AppCompat_Body2)
                val layoutParams = titleView.getLayoutParams() as ConstraintLayout.LayoutParams
                layoutParams.topMargin = itemView.context.resources.getDimensionPixelSize(DimensionResources.viewMargin)
            }
        }
    }

    class RowAdapter : RecyclerView.Adapter<RowViewHolder>() {
        /**
         * Replaced wholesale by showRows; any assignment must be followed by a notify call, as
         * showRows does.
         */
        var rows: List<DbHealthViewModel.Row> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(LayoutResources.activity_db_health_row, parent, false)
            return RowViewHolder(view)
        }

        override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
            holder.bind(rows[position])
        }

        override fun getItemCount(): Int {
            return rows.size
        }
    }
}
