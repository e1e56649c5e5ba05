/*
 * Builds the view model selected by kind, giving each the same WorldRepository, and never reads
 * the CreationExtras argument.
 */
package app.discover

import androidx.lifecycle.viewmodel.CreationExtras
import app.catalog.WorldRepository
import app.home.HomeViewModel
import app.saves.ui.SavesViewModel
import app.mine.MineViewModel

class ViewModelInitializers(
    private val repository: WorldRepository,
    private val kind: Int
) : (CreationExtras) -> Any {

    override fun invoke(scope: CreationExtras): Any {
        // Any kind other than 0, 1 or 2 yields a SavesViewModel.
        return when (kind) {
            0 -> WorldListViewModel(repository)
            1 -> HomeViewModel(repository)
            2 -> MineViewModel(repository)
            else -> SavesViewModel(repository)
        }
    }
}
