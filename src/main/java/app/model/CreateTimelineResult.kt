/*
 * Holds a timeline id, a nullable opening with its status, and a mutable list of setup items.
 */
package app.model

data class CreateTimelineResult(val id:String,val opening:String?,val openingStatus:OpeningStatus,val setup:ArrayList<SetupItem>)
