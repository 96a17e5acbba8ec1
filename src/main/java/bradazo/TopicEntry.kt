package bradazo

/** One topic of a topics response. */
class TopicEntry(val taxonomyVersion: Long, val modelVersion: Long, val topicId: Int)
