package filter

/** A filter the user picked, as StateUpdater2 kind 13 stores it. */
interface FilterOption
