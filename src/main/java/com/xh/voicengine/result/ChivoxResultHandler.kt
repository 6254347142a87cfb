/*
 * Turns the evaluation service's JSON string into a MeasureResult, using the voiceType fixed at
 * construction. Sentence and word types read result.details as a flat array of char/score objects.
 * The paragraph type parses details into ChivoxSentence objects with Gson and flattens their
 * words. The remaining three types read only the overall score. Each word score goes through
 * MagicChangeUtil.changeWord. changeScore is called with useOriginScore set to true, so the
 * overall score stays the one the service returned.
 */
package com.xh.voicengine.result

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.voicengine.entity.ChivoxSentence
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.utils.LogUtil

import org.json.JSONObject

class ChivoxResultHandler(val voiceType: Int) : IResultHandler {
    override fun getResult(origin: String): MeasureResult {
        // Any voiceType outside 1–6 is handled as a sentence.
        val result = when (voiceType) {
            1 -> handleSentResult(origin)//句子
            2 -> handlePredResult(origin)//段落
            3 -> handlePchaResult(origin)//自然拼读
            4 -> handleOpenPictResult(origin)//开放题
            5 -> handlePictResult(origin)//看图说话
            6 -> handleWordResult(origin)//单词测评
            else -> handleSentResult(origin)
        }
        // Logging is wrapped so that a failure in toString or logging cannot lose the result.
        try {
            LogUtil.d("ResultHandler", result.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun handleWordResult(origin: String): MeasureResult {
        // The JSONObject constructor throws JSONException on malformed input. Nothing here catches
        // it, so it reaches the caller.
        val obj = JSONObject(origin)
        return MeasureResult().apply {
            audioUrl = obj.optString("audioUrl")
            // With no "result" object, score and details keep MeasureResult's defaults. A missing
            // "overall" gives 0 through optInt.
            obj.optJSONObject("result")?.let { resultObj ->
                score = resultObj.optInt("overall")
                var detailObj: JSONObject? = null
                details = ArrayList<MeasureResult.MeasureWord>().apply {
                    // Expects "details" to be an array of objects, each with "char" and "score".
                    with(resultObj.optJSONArray("details")) {
                        val length = length()
                        for (i in 0 until length) {
                            detailObj = optJSONObject(i)
                            add(
                                MagicChangeUtil.changeWord(
                                    detailObj!!.optString("char"),
                                    detailObj!!.optInt("score")
                                )
                            )
                        }
                    }
                }
                // With useOriginScore true, this returns the overall score unchanged. The adjusted
                // word scores do not affect it.
                score = MagicChangeUtil.changeScore(score, details, true)
            }
        }
    }

    /**
     * Parses exactly as handleWordResult does, for voiceType 1.
     */
    fun handleSentResult(origin: String): MeasureResult {
        val obj = JSONObject(origin)
        return MeasureResult().apply {
            audioUrl = obj.optString("audioUrl")
            obj.optJSONObject("result")?.let { resultObj ->
                score = resultObj.optInt("overall")
                var detailObj: JSONObject? = null
                details = ArrayList<MeasureResult.MeasureWord>().apply {
                    with(resultObj.optJSONArray("details")) {
                        val length = length()
                        for (i in 0 until length) {
                            detailObj = optJSONObject(i)
                            add(
                                MagicChangeUtil.changeWord(
                                    detailObj!!.optString("char"),
                                    detailObj!!.optInt("score")
                                )
                            )
                        }
                    }
                }
                score = MagicChangeUtil.changeScore(score, details, true)
            }
        }
    }

    fun handlePredResult(origin: String): MeasureResult {
        val obj = JSONObject(origin)
        return MeasureResult().apply {
            audioUrl = obj.optString("audioUrl")
            obj.optJSONObject("result")?.let { resultObj ->
                score = resultObj.optInt("overall")
                // optString returns the details array as JSON text. Gson maps it to sentences, and
                // their words are appended in sentence order.
                details = Gson().fromJson<List<ChivoxSentence>>(
                    resultObj.optString("details"),
                    object : TypeToken<List<ChivoxSentence>>() {}.type
                ).let { list ->
                    ArrayList<MeasureResult.MeasureWord>().apply {
                        for (sentence in list) {
                            addAll(convertMeasureWord(sentence))
                        }
                    }
                }
                score = MagicChangeUtil.changeScore(score, details, true)
            }
        }
    }

    fun handlePchaResult(origin: String): MeasureResult {
        val obj = JSONObject(origin)
        return MeasureResult().apply {
            audioUrl = obj.optString("audioUrl")
            // The score is null when "result" is missing, and 0 when "overall" is missing.
            score = obj.optJSONObject("result")?.optInt("overall")
        }
    }

    fun handlePictResult(origin: String): MeasureResult {
        val obj = JSONObject(origin)
        return MeasureResult().apply {
            audioUrl = obj.optString("audioUrl")
            score = obj.optJSONObject("result")?.optInt("overall")
        }
    }

    fun handleOpenPictResult(origin: String): MeasureResult {
        val obj = JSONObject(origin)
        return MeasureResult().apply {
            audioUrl = obj.optString("audioUrl")
            score = obj.optJSONObject("result")?.optInt("overall")
        }
    }

    /**
     * A sentence without a word list adds nothing. Each word's text must be non-null.
     */
    fun convertMeasureWord(chivoxSentence: ChivoxSentence): List<MeasureResult.MeasureWord> {
        val list = mutableListOf<MeasureResult.MeasureWord>()
        chivoxSentence.words?.let {
            for (word in it) {
                list.add(MagicChangeUtil.changeWord(word.text!!, word.score))
            }
        }
        return list
    }
}
