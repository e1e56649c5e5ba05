package option

/** An option the user picked, as StateUpdater2 kind 10 stores it. */
interface SelectedOption
