package app.model

/** 结局。epilogue 为结局后记。 */
data class TimelineEnding(val id:String,val name:String,val kind:EndingKind,val epilogue:String)
