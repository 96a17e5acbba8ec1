package topicsapi

import bradazo.TopicsRequest
import bradazo.TopicsResponse

/** Reads the ad topics of the user (androidx.privacysandbox's TopicsManager). */
abstract class TopicsClient {
    abstract suspend fun getTopics(request: TopicsRequest): TopicsResponse
}
