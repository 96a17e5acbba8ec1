package app.fragments

/** Body of SettingFragment.onResume's launch: fills the recently played strip (FirstVideosLoader). */
internal suspend fun SettingsLoadCoroutine(fragment: SettingFragment) = fragment.loadFirstVideos()
