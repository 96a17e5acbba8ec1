package bradazo

/** The topics that a request returned. */
class TopicsResponse(val topics: List<TopicEntry>)
