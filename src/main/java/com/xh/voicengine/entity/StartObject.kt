package com.xh.voicengine.entity

/**
 * One evaluation task.
 *
 * coreType: 1 sentence, 2 paragraph, 3 choice (phonics), 4 open question about a picture,
 * 5 picture talk, 6 word. refText is the text to read (types 1, 2, 6); refTextList holds the
 * answers to pick from or accept (types 3, 4, 5) and keyWords the points to mention (4, 5).
 * mediaPath is where the recording is written, or with isLocalFile the audio file to score.
 * maxRecorderTime is in seconds; each engine caps it per coreType. rank is the full score.
 */
data class StartObject @JvmOverloads constructor(
    val coreType: Int = 1,
    val mediaPath: String = "",
    val refText: String = "",
    val refTextList: List<String>? = null,
    val keyWords: List<String>? = null,
    val isLocalFile: Boolean = false,
    val maxRecorderTime: Int = 180,
    val rank: Int = 100
)
