/*
 * Turns a raw JSON result string into a MeasureResult, choosing the parser by the voiceType passed
 * to the constructor. Every parser copies audioUrl, recordId and params.request.request_id from
 * the root. Voice types 2 and 6, and every unlisted type, also build a per-word list through
 * MagicChangeUtil.changeWord and then recompute the score with MagicChangeUtil.changeScore. Types
 * 3, 4 and 5 only keep result.overall. The handler holds no state apart from voiceType, so one
 * instance can parse any number of strings.
 */
package com.xh.voicengine.result

import com.xh.voicengine.entity.MeasureResult
import org.json.JSONObject

/**
 * ssound引擎结果处理器
 */
class SSoundResultHandler(val voiceType: Int) : IResultHandler {

    /**
     * Malformed JSON makes JSONObject throw JSONException, which reaches the caller. voiceType 1
     * and any value not listed below fall through to handleSentResult.
     */
    override fun getResult(origin: String): MeasureResult {
        return when (voiceType) {
            2 -> {
                handlePredResult(origin)
            }
            3 -> {
                handlePchaResult(origin)
            }
            5 -> {
                handlePictResult(origin)
            }
            4 -> {
                handleOpenPictResult(origin)
            }
            6 -> {
                handleWordResult(origin)
            }
            else -> {
                handleSentResult(origin)
            }
        }
    }

    /**
     * Expects result.details to be a flat array of {char, score} objects. The parse is identical
     * to handleSentResult.
     */
    private fun handleWordResult(origin: String): MeasureResult {
        val jsonObject = JSONObject(origin)
        val measureResult = MeasureResult()
        measureResult.audioUrl = jsonObject.optString("audioUrl")
        measureResult.recordId = jsonObject.optString("recordId")

        val paramsObj = jsonObject.optJSONObject("params")
        val requestObj = paramsObj?.optJSONObject("request")
        // A missing key gives an empty string from optString. request_id is null only when params
        // or params.request is absent.
        measureResult.requestId = requestObj?.optString("request_id")

        // When "result" is absent, score and details keep whatever defaults MeasureResult gives
        // them.
        jsonObject.optJSONObject("result")?.apply {
            measureResult.score = optInt("overall")
            val detailsArray = optJSONArray("details")
            val length = detailsArray.length()
            val words = ArrayList<MeasureResult.MeasureWord>()
            for (elementIndex in 0 until length) {
                val element = detailsArray.optJSONObject(elementIndex)
                val word = element.optString("char")
                words.add(MagicChangeUtil.changeWord(word, element.optInt("score")))
            }
            measureResult.details = words
            // This call must come after details is assigned, because changeScore takes both the
            // raw overall read above and the converted word list.
            measureResult.score = MagicChangeUtil.changeScore(
                measureResult.score,
                measureResult.details
            )
        }
        return measureResult
    }

    /**
     * Reads the same layout as the word parser, a flat details array of {char, score} entries.
     */
    private fun handleSentResult(origin: String): MeasureResult {
        val jsonObject = JSONObject(origin)
        val measureResult = MeasureResult()
        measureResult.audioUrl = jsonObject.optString("audioUrl")
        measureResult.recordId = jsonObject.optString("recordId")

        val paramsObj = jsonObject.optJSONObject("params")
        val requestObj = paramsObj?.optJSONObject("request")
        measureResult.requestId = requestObj?.optString("request_id")

        jsonObject.optJSONObject("result")?.apply {
            measureResult.score = optInt("overall")
            val detailsArray = optJSONArray("details")
            val length = detailsArray.length()
            val words = ArrayList<MeasureResult.MeasureWord>()
            for (elementIndex in 0 until length) {
                val element = detailsArray.optJSONObject(elementIndex)
                val word = element.optString("char")
                words.add(MagicChangeUtil.changeWord(word, element.optInt("score")))
            }
            measureResult.details = words
            measureResult.score = MagicChangeUtil.changeScore(
                measureResult.score,
                measureResult.details
            )
        }
        return measureResult
    }

    /**
     * Here details is an array of sentence objects, each with its own snt_details word array. The
     * words of all sentences are joined in order, so two sentences with 3 and 2 entries yield 5
     * words.
     */
    private fun handlePredResult(origin: String): MeasureResult {
        val root = JSONObject(origin)
        val microResult = root.optJSONObject("result")
        val measureResult = MeasureResult()
        measureResult.audioUrl = root.optString("audioUrl")
        measureResult.recordId = root.optString("recordId")

        val paramsObj = root.optJSONObject("params")
        val requestObj = paramsObj?.optJSONObject("request")
        measureResult.requestId = requestObj?.optString("request_id")

        microResult?.let {
            measureResult.score = it.optInt("overall")
            val details = it.optJSONArray("details")
            val length = details.length()
            val measureWordList = ArrayList<MeasureResult.MeasureWord>()
            (0 until length).forEach {
                val sentenceObj = details.optJSONObject(it)
                measureWordList.addAll(convertMeasureWord(sentenceObj))
            }
            measureResult.details = measureWordList
            measureResult.score = MagicChangeUtil.changeScore(
                measureResult.score,
                measureResult.details
            )
        }
        return measureResult
    }

    private fun handlePchaResult(origin: String): MeasureResult {
        val root = JSONObject(origin)
        val measureResult = MeasureResult()
        measureResult.audioUrl = root.optString("audioUrl")
        measureResult.recordId = root.optString("recordId")

        val paramsObj = root.optJSONObject("params")
        val requestObj = paramsObj?.optJSONObject("request")
        measureResult.requestId = requestObj?.optString("request_id")
        // Only the overall score is kept and details is never set. The score is null when "result"
        // is missing, and 0 when "overall" is missing.
        measureResult.score = root.optJSONObject("result")?.optInt("overall")
        return measureResult
    }

    private fun handlePictResult(origin: String): MeasureResult {
        val root = JSONObject(origin)
        val measureResult = MeasureResult()
        measureResult.audioUrl = root.optString("audioUrl")
        measureResult.recordId = root.optString("recordId")

        val paramsObj = root.optJSONObject("params")
        val requestObj = paramsObj?.optJSONObject("request")
        measureResult.requestId = requestObj?.optString("request_id")
        measureResult.score = root.optJSONObject("result")?.optInt("overall")
        return measureResult
    }

    private fun handleOpenPictResult(origin: String): MeasureResult {
        val root = JSONObject(origin)
        val measureResult = MeasureResult()
        measureResult.audioUrl = root.optString("audioUrl")
        measureResult.recordId = root.optString("recordId")

        val paramsObj = root.optJSONObject("params")
        val requestObj = paramsObj?.optJSONObject("request")
        measureResult.requestId = requestObj?.optString("request_id")
        measureResult.score = root.optJSONObject("result")?.optInt("overall")
        return measureResult
    }

    /**
     * A null sentence gives an empty list. Null entries inside snt_details are skipped, and each
     * remaining entry becomes one word through changeWord.
     */
    private fun convertMeasureWord(sententceObj: JSONObject?): Collection<MeasureResult.MeasureWord> {
        val list = mutableListOf<MeasureResult.MeasureWord>()
        sententceObj?.apply {
            val detail = sententceObj.optJSONArray("snt_details")
            (0 until detail.length()).forEach {
                val element = detail.optJSONObject(it)
                element?.apply {
                    val word = optString("char")
                    list.add(MagicChangeUtil.changeWord(word, optInt("score")))
                }
            }
        }
        return list
    }
}
