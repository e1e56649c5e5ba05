package api

/**
 * 流式回合事件（Credits、ErrorResult、TurnStartEvent）的共同类型。
 */
interface ApiEvent
