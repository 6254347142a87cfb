package com.xh.voicengine.exception

/**
 * ClassName VoiceIllegalStateException
 */
class VoiceIllegalStateException(msg: String) : VoiceException("参数状态异常:$msg") {
}
