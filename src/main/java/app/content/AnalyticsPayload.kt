/*
 * Holds analytics messages, a content string and custom ids; the generated equals compares the
 * Array field by reference.
 */
package app.content

data class AnalyticsPayload(val analyticsMessage: List<AnalyticsMessage>, val contentString: String, val customIds: Array<String>)
