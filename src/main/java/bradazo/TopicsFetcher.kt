/*
 * Turns the platform Topics API's callback-style getTopics into a suspend call and converts the
 * result into the library's own response type. buildRequest maps the SDK name onto a platform
 * request and can be overridden. getTopics suspends until ContinuationReceiver resumes the
 * continuation. It then copies each topic's taxonomy version, model version and id into a
 * TopicEntry.
 */
package bradazo

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationReceiver
import topicsapi.TopicsClient

abstract class TopicsFetcher(val mTopicsManager: TopicsManager) : TopicsClient() {

    override suspend fun getTopics(request: TopicsRequest): TopicsResponse {
        val platformRequest = buildRequest(request)
        val response = suspendCancellableCoroutine<GetTopicsResponse> { cont ->
            mTopicsManager.getTopics(
                platformRequest,
                Executor { it.run() },
                ContinuationReceiver(cont)
            )
        }
        val topics = response.topics.map {
            TopicEntry(
                it.taxonomyVersion,
                it.modelVersion,
                it.topicId
            )
        }
        return TopicsResponse(topics)
    }

    open fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .build()
    }
}
