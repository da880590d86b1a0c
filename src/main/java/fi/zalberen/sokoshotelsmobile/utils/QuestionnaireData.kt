/*
 * Mutable questionnaire state: a map from string key to per-questionnaire counters, timestamps,
 * repeat interval and trigger count, plus a shared lastQuestionnaireTimestamp.
 */
package fi.zalberen.sokoshotelsmobile.utils

class QuestionnaireData {
    var versionNumber = 1
    var questionnaires = HashMap<String,QuestionnaireDetails>()
    class QuestionnaireDetails {
        var id: String? = null
        var eventCount: Int = 0
        var lastAskedTimestamp: Long = 0
        var versionNumber: Int = 1
        var daysBetweenAskingAgain: Int = 30
        var eventTriggerCount = 5
    }
    var lastQuestionnaireTimestamp: Long = 0
}
