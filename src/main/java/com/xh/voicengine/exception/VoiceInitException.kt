package com.xh.voicengine.exception

/**
 * ClassName VoiceInitException
 */
class VoiceInitException(msg: String) : VoiceException("初始化异常:$msg")
