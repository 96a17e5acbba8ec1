package bradazo

/** A topics request on behalf of the ads SDK named [adsSdkName]. */
class TopicsRequest(val adsSdkName: String = "")
